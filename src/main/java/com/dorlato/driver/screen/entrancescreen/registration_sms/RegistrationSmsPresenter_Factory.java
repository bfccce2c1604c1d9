/*
 * Builds RegistrationSmsPresenter instances for the dependency graph: get() constructs one around
 * the provided view, then fills its four repository fields through the members injector's static
 * setters. Construction must come first because the fields can only be set on an instance that
 * already exists. The constructor and create() only store the providers; no value is fetched until
 * get() runs.
 */
package com.dorlato.driver.screen.entrancescreen.registration_sms;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationSmsPresenter_Factory
        implements Factory<RegistrationSmsPresenter> {
  /**
   * Providers are held instead of their values, so each get() call asks every provider again and
   * the result follows each provider's own scoping.
   */
  private final Provider<RegistrationSmsContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<TaxiServiceRepository> taxiServiceRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public RegistrationSmsPresenter_Factory(
      Provider<RegistrationSmsContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.taxiServiceRepositoryProvider = taxiServiceRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public RegistrationSmsPresenter get() {
    // newInstance fetches only the view; the repositories are then fetched one at a time, in the
    // order profile, work shift, taxi service, current driver.
    RegistrationSmsPresenter instance = newInstance(viewProvider.get());
    RegistrationSmsPresenter_MembersInjector.injectProfileRepository(
        instance, profileRepositoryProvider.get());
    RegistrationSmsPresenter_MembersInjector.injectWorkShiftRepository(
        instance, workShiftRepositoryProvider.get());
    RegistrationSmsPresenter_MembersInjector.injectTaxiServiceRepository(
        instance, taxiServiceRepositoryProvider.get());
    RegistrationSmsPresenter_MembersInjector.injectCurrentDriverRepository(
        instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static RegistrationSmsPresenter_Factory create(
      Provider<RegistrationSmsContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new RegistrationSmsPresenter_Factory(viewProvider, profileRepositoryProvider, workShiftRepositoryProvider, taxiServiceRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * This static entry skips field injection, so any caller that uses it, such as the component
   * class in the di package, must set the repository fields itself.
   */
  public static RegistrationSmsPresenter newInstance(RegistrationSmsContract.IView view) {
    return new RegistrationSmsPresenter(view);
  }
}
