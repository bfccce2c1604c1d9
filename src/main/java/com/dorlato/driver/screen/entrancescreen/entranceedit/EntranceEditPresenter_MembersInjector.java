/*
 * Fills the three public repository fields of an EntranceEditPresenter. injectMembers takes one
 * value from each provider per call. Each static inject method sets a single field, and the
 * presenter factory also calls them right after construction. Each InjectedFieldSignature string
 * names the exact field its method writes.
 */
package com.dorlato.driver.screen.entrancescreen.entranceedit;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EntranceEditPresenter_MembersInjector
    implements MembersInjector<EntranceEditPresenter> {
  /**
   * The providers are kept and queried on each injectMembers call, not resolved when this injector
   * is built.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<TaxiServiceRepository> taxiServiceRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public EntranceEditPresenter_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.taxiServiceRepositoryProvider = taxiServiceRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<EntranceEditPresenter> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new EntranceEditPresenter_MembersInjector(preferencesRepositoryProvider, taxiServiceRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(EntranceEditPresenter instance) {
    // Each field is a separate assignment that draws one value from its own provider.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectTaxiServiceRepository(instance, taxiServiceRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * Writes the field directly, which works because the presenter declares it public.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditPresenter.preferencesRepository")
  public static void injectPreferencesRepository(
      EntranceEditPresenter instance, PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  /**
   * Sets only the taxi service repository and leaves the other fields untouched.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditPresenter.taxiServiceRepository")
  public static void injectTaxiServiceRepository(
      EntranceEditPresenter instance, TaxiServiceRepository taxiServiceRepository) {
    instance.taxiServiceRepository = taxiServiceRepository;
  }

  /**
   * Sets only the current driver repository, which updateCurrentDriver and deleteCurrentDriver
   * need for their lookups.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      EntranceEditPresenter instance, CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
