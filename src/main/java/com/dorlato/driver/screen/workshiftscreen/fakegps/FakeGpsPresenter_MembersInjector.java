/*
 * Fills FakeGpsPresenter's three injected repository fields. injectMembers pulls one value from
 * each stored provider, in the order profile, work shift, current driver, and passes it to a
 * static setter. FakeGpsPresenter_Factory also calls those setters directly after it constructs a
 * presenter.
 */
package com.dorlato.driver.screen.workshiftscreen.fakegps;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FakeGpsPresenter_MembersInjector implements MembersInjector<FakeGpsPresenter> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public FakeGpsPresenter_MembersInjector(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  // Static entry point that only wraps the three providers.
  public static MembersInjector<FakeGpsPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new FakeGpsPresenter_MembersInjector(profileRepositoryProvider, workShiftRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(FakeGpsPresenter instance) {
    // Each call takes fresh values from the providers, so injecting the same presenter twice may
    // put different repository objects in place.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  // Writes the field directly, and the annotation records the fully qualified field this setter
  // targets. The fields are package-private, so this class has to live in the same package.
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsPresenter.profileRepository")
  public static void injectProfileRepository(FakeGpsPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsPresenter.workShiftRepository")
  public static void injectWorkShiftRepository(FakeGpsPresenter instance,
      WorkShiftRepository workShiftRepository) {
    instance.workShiftRepository = workShiftRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(FakeGpsPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
