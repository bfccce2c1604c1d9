/*
 * Assigns the two repository fields of an already built RegistrationOtherPresenter. injectMembers
 * takes one value from each provider and passes it to the matching static setter. The presenter
 * factory calls those same setters right after construction, so every field assignment happens in
 * one place.
 */
package com.dorlato.driver.screen.entrancescreen.registration_short;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegistrationOtherPresenter_MembersInjector implements MembersInjector<RegistrationOtherPresenter> {
  private final Provider<TaxiServiceRepository> taxiServiceRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public RegistrationOtherPresenter_MembersInjector(
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.taxiServiceRepositoryProvider = taxiServiceRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, holding the two providers for
   * later calls.
   */
  public static MembersInjector<RegistrationOtherPresenter> create(
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new RegistrationOtherPresenter_MembersInjector(taxiServiceRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * The taxi repository is set before the driver repository. Neither setter checks its argument,
   * so a provider that yields null leaves that field null.
   */
  @Override
  public void injectMembers(RegistrationOtherPresenter instance) {
    injectTaxiServiceRepository(instance, taxiServiceRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names, fully qualified, the presenter field this setter writes.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationOtherPresenter.taxiServiceRepository")
  public static void injectTaxiServiceRepository(RegistrationOtherPresenter instance,
      TaxiServiceRepository taxiServiceRepository) {
    instance.taxiServiceRepository = taxiServiceRepository;
  }

  /**
   * Writes the field directly, which works because it is public in the presenter.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationOtherPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(RegistrationOtherPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
