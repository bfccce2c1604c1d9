/*
 * Assigns DiagnosticsPresenter's three repository fields. injectMembers takes one value from each
 * stored provider, in the order profile, preferences, current driver, and passes it to the
 * matching static setter. Those setters write the field directly, so the fields must be visible
 * from this package. DiagnosticsPresenter_Factory and DaggerDiagnosticsComponent call the same
 * static setters, which gives each field one assignment point across all of these paths.
 */
package com.dorlato.driver.screen.diagnostics;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiagnosticsPresenter_MembersInjector implements MembersInjector<DiagnosticsPresenter> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public DiagnosticsPresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  // Only stores the providers; nothing is fetched until injectMembers runs.
  public static MembersInjector<DiagnosticsPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new DiagnosticsPresenter_MembersInjector(profileRepositoryProvider, preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(DiagnosticsPresenter instance) {
    // The providers are asked in this order, so any provider that builds its value on demand runs
    // here, once per injectMembers call.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.diagnostics.DiagnosticsPresenter.profileRepository")
  public static void injectProfileRepository(DiagnosticsPresenter instance,
      ProfileRepository profileRepository) {
    // A plain field write: whatever the caller passes, null included, is stored as is and replaces
    // any earlier value.
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.diagnostics.DiagnosticsPresenter.preferencesRepository")
  public static void injectPreferencesRepository(DiagnosticsPresenter instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.diagnostics.DiagnosticsPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(DiagnosticsPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
