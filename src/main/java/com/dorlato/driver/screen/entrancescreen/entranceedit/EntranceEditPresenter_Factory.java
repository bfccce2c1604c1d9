/*
 * Builds EntranceEditPresenter instances for dependency injection. get constructs the presenter
 * with the view from its provider, then sets the three repository fields through the members
 * injector. The repositories are therefore unset while the constructor runs and usable only after
 * get returns. Each get call asks every provider again.
 */
package com.dorlato.driver.screen.entrancescreen.entranceedit;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntranceEditPresenter_Factory implements Factory<EntranceEditPresenter> {
  private final Provider<EntranceEditContract.IView> viewProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<TaxiServiceRepository> taxiServiceRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public EntranceEditPresenter_Factory(
      Provider<EntranceEditContract.IView> viewProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.taxiServiceRepositoryProvider = taxiServiceRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public EntranceEditPresenter get() {
    // The constructor must run before the field assignments, because the injected fields can only
    // be set on an existing instance.
    EntranceEditPresenter instance = newInstance(viewProvider.get());
    EntranceEditPresenter_MembersInjector.injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    EntranceEditPresenter_MembersInjector.injectTaxiServiceRepository(instance, taxiServiceRepositoryProvider.get());
    EntranceEditPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  /**
   * Static creation point that takes the four providers in the same order as the constructor.
   */
  public static EntranceEditPresenter_Factory create(
      Provider<EntranceEditContract.IView> viewProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new EntranceEditPresenter_Factory(viewProvider, preferencesRepositoryProvider, taxiServiceRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Builds a presenter without filling its repository fields, so a caller must inject those before
   * using it.
   */
  public static EntranceEditPresenter newInstance(EntranceEditContract.IView view) {
    return new EntranceEditPresenter(view);
  }
}
