/*
 * Builds a RegistrationDomainPresenter in two steps: the constructor takes only the view, then the
 * two repository fields are filled through the presenter's members injector. Each of the three
 * providers is asked for a value once per get call, so any caching is left to the providers passed
 * in.
 */
package com.dorlato.driver.screen.entrancescreen.registration_with_domain;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationDomainPresenter_Factory implements Factory<RegistrationDomainPresenter> {
  private final Provider<RegistrationDomainContract.IView> viewProvider;

  private final Provider<TaxiServiceRepository> taxiServiceRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public RegistrationDomainPresenter_Factory(
      Provider<RegistrationDomainContract.IView> viewProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.taxiServiceRepositoryProvider = taxiServiceRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public RegistrationDomainPresenter get() {
    // The view is the only constructor argument, and the repositories cannot be passed here. The
    // instance is incomplete until both inject calls below have run.
    RegistrationDomainPresenter instance = newInstance(viewProvider.get());
    RegistrationDomainPresenter_MembersInjector.injectTaxiServiceRepository(instance, taxiServiceRepositoryProvider.get());
    RegistrationDomainPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static RegistrationDomainPresenter_Factory create(
      Provider<RegistrationDomainContract.IView> viewProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new RegistrationDomainPresenter_Factory(viewProvider, taxiServiceRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * The repository fields are left unset, so a caller using this instead of get, such as the
   * registration component, must inject them itself.
   */
  public static RegistrationDomainPresenter newInstance(RegistrationDomainContract.IView view) {
    return new RegistrationDomainPresenter(view);
  }
}
