/*
 * Sets the two repository fields of a CarInspectionPresenter. injectMembers calls get() on each
 * stored provider and passes the result to a static inject method, which assigns the field
 * directly. Because the static methods take ready values, a component that builds the repositories
 * itself can call them and skip the providers, as DaggerCarInspectionComponent does.
 */
package com.dorlato.driver.screen.photocontrol;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CarInspectionPresenter_MembersInjector implements MembersInjector<CarInspectionPresenter> {
  // Queried once per injectMembers call, so whether presenters share one ProfileRepository depends
  // on what this provider returns.
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public CarInspectionPresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<CarInspectionPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new CarInspectionPresenter_MembersInjector(profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(CarInspectionPresenter instance) {
    // The profile repository is fetched and assigned before the current-driver repository; a
    // failure in the first get() leaves both fields untouched.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.photocontrol.CarInspectionPresenter.profileRepository")
  public static void injectProfileRepository(CarInspectionPresenter instance,
      ProfileRepository profileRepository) {
    // Direct field write, so the presenter's field must be visible to this package.
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.photocontrol.CarInspectionPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(CarInspectionPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
