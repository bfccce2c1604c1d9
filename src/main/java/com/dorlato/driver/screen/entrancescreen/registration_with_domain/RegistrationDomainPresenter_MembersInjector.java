/*
 * Assigns the taxi-service and current-driver repository fields of an already constructed
 * RegistrationDomainPresenter. The instance method takes both values from its providers. The two
 * static setters let a factory or component pass values it obtained elsewhere, and the presenter
 * factory and the registration component both use that static pair after construction.
 */
package com.dorlato.driver.screen.entrancescreen.registration_with_domain;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegistrationDomainPresenter_MembersInjector implements MembersInjector<RegistrationDomainPresenter> {
  private final Provider<TaxiServiceRepository> taxiServiceRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public RegistrationDomainPresenter_MembersInjector(
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.taxiServiceRepositoryProvider = taxiServiceRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<RegistrationDomainPresenter> create(
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new RegistrationDomainPresenter_MembersInjector(taxiServiceRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(RegistrationDomainPresenter instance) {
    // Both fields are set one after the other with no null check, so a provider returning null
    // leaves that field null. The order does not matter because neither setter reads the other
    // field.
    injectTaxiServiceRepository(instance, taxiServiceRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainPresenter.taxiServiceRepository")
  public static void injectTaxiServiceRepository(RegistrationDomainPresenter instance,
      TaxiServiceRepository taxiServiceRepository) {
    // This writes the field directly, so the presenter's field cannot be private.
    instance.taxiServiceRepository = taxiServiceRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(RegistrationDomainPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
