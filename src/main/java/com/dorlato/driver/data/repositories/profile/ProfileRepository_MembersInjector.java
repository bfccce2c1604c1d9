/*
 * Fills the two field dependencies of an existing ProfileRepository. injectMembers fetches one
 * value from each provider and writes it straight into the repository's preferencesRepository and
 * currentDriverRepository fields. ProfileRepository_Factory also calls the static inject methods
 * directly right after construction. Because the fields are assigned directly from this class,
 * they must stay visible within the package and cannot be private.
 */
package com.dorlato.driver.data.repositories.profile;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProfileRepository_MembersInjector implements MembersInjector<ProfileRepository> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public ProfileRepository_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<ProfileRepository> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ProfileRepository_MembersInjector(
        preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileRepository instance) {
    // Each provider is asked once per injectMembers call, with preferences first and then the
    // current-driver repository.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this method writes.
   */
  @InjectedFieldSignature("com.dorlato.driver.data.repositories.profile.ProfileRepository.preferencesRepository")
  public static void injectPreferencesRepository(ProfileRepository instance,
      PreferencesRepository preferencesRepository) {
    // This is a plain assignment, so calling it again replaces any earlier value.
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.data.repositories.profile.ProfileRepository.currentDriverRepository")
  public static void injectCurrentDriverRepository(ProfileRepository instance,
      CurrentDriverRepository currentDriverRepository) {
    // This is a plain assignment, so calling it again replaces any earlier value.
    instance.currentDriverRepository = currentDriverRepository;
  }
}
