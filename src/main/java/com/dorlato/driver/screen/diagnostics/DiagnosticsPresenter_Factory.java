/*
 * Builds DiagnosticsPresenter objects for Dagger. get constructs one through newInstance with the
 * view from its provider, then fills the three repository fields through the static setters of
 * DiagnosticsPresenter_MembersInjector. Constructor injection therefore happens before field
 * injection, and each get call pulls fresh values from all four providers. The static newInstance
 * lets a component build the presenter without this factory, as DaggerDiagnosticsComponent does.
 */
package com.dorlato.driver.screen.diagnostics;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiagnosticsPresenter_Factory implements Factory<DiagnosticsPresenter> {
  private final Provider<DiagnosticsContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public DiagnosticsPresenter_Factory(Provider<DiagnosticsContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public DiagnosticsPresenter get() {
    // The view is the only constructor argument, and the repositories are assigned only after the
    // constructor returns, so the constructor cannot rely on values from these providers.
    DiagnosticsPresenter instance = newInstance(viewProvider.get());
    DiagnosticsPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    DiagnosticsPresenter_MembersInjector.injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    DiagnosticsPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static DiagnosticsPresenter_Factory create(
      Provider<DiagnosticsContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new DiagnosticsPresenter_Factory(viewProvider, profileRepositoryProvider, preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  // Returns a presenter that has only its view and no repositories set, so the caller must inject
  // the fields itself, as get does.
  public static DiagnosticsPresenter newInstance(DiagnosticsContract.IView view) {
    return new DiagnosticsPresenter(view);
  }
}
