/*
 * Sets the three repository fields of an existing WorkPresenter from Dagger providers.
 * injectMembers resolves each provider once per call and passes the results to the static inject
 * methods. The factory calls the same static methods directly, so both ways of building a
 * presenter assign the fields in one place. The fields are public, which lets these static methods
 * assign them directly.
 */
package com.dorlato.driver.screen.workscreen;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WorkPresenter_MembersInjector implements MembersInjector<WorkPresenter> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public WorkPresenter_MembersInjector(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<WorkPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new WorkPresenter_MembersInjector(profileRepositoryProvider, preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Resolves the providers in a fixed order: profile, then preferences, then current driver; the
   * same order is used in the factory.
   */
  @Override
  public void injectMembers(WorkPresenter instance) {
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation records the full name of the field this method writes, which keeps the method
   * tied to WorkPresenter.profileRepository.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.WorkPresenter.profileRepository")
  public static void injectProfileRepository(WorkPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  /**
   * Writes the field that updateSound reads sound records from.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.WorkPresenter.preferencesRepository")
  public static void injectPreferencesRepository(WorkPresenter instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  /**
   * Writes the field that initWorker and checkTripAvailable use to look up the current driver.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.WorkPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(WorkPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
