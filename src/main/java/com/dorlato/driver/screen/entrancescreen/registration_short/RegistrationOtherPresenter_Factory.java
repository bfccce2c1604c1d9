/*
 * Builds a ready RegistrationOtherPresenter for Dagger. The view goes to the constructor, and then
 * both repositories are assigned through the members injector's static setters, so get returns an
 * instance with every dependency set.
 */
package com.dorlato.driver.screen.entrancescreen.registration_short;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationOtherPresenter_Factory implements Factory<RegistrationOtherPresenter> {
  private final Provider<RegistrationOtherContract.IView> viewProvider;

  private final Provider<TaxiServiceRepository> taxiServiceRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public RegistrationOtherPresenter_Factory(
      Provider<RegistrationOtherContract.IView> viewProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.taxiServiceRepositoryProvider = taxiServiceRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Each call asks every provider again and returns a new presenter. Whether the repositories are
   * shared between presenters depends on the providers.
   */
  @Override
  public RegistrationOtherPresenter get() {
    RegistrationOtherPresenter instance = newInstance(viewProvider.get());
    RegistrationOtherPresenter_MembersInjector.injectTaxiServiceRepository(instance, taxiServiceRepositoryProvider.get());
    RegistrationOtherPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  /**
   * create only wraps the three providers. newInstance only runs the constructor and leaves both
   * repository fields null.
   */
  public static RegistrationOtherPresenter_Factory create(
      Provider<RegistrationOtherContract.IView> viewProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new RegistrationOtherPresenter_Factory(viewProvider, taxiServiceRepositoryProvider, currentDriverRepositoryProvider);
  }

  public static RegistrationOtherPresenter newInstance(RegistrationOtherContract.IView view) {
    return new RegistrationOtherPresenter(view);
  }
}
