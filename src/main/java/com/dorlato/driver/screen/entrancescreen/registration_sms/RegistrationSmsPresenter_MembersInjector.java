/*
 * Sets the presenter's four injected repository fields. The instance form, built by create() from
 * four providers, takes a value from each provider in injectMembers and passes it to the matching
 * static setter. The static setters can also be called directly with ready values, which is how
 * the presenter factory and the component use them. The fields are public and set by plain
 * assignment, so injection must happen after construction and before any presenter method uses a
 * repository.
 */
package com.dorlato.driver.screen.entrancescreen.registration_sms;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegistrationSmsPresenter_MembersInjector
        implements MembersInjector<RegistrationSmsPresenter> {
  /**
   * Kept as providers so that each injectMembers call fetches values according to the scope of
   * each provider.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<TaxiServiceRepository> taxiServiceRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public RegistrationSmsPresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.taxiServiceRepositoryProvider = taxiServiceRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<RegistrationSmsPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new RegistrationSmsPresenter_MembersInjector(
        profileRepositoryProvider,
        workShiftRepositoryProvider,
        taxiServiceRepositoryProvider,
        currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(RegistrationSmsPresenter instance) {
    // Each provider's get() runs here once per call, in field declaration order; if a provider
    // throws, the fields after it stay unset while the ones before it remain assigned.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    injectTaxiServiceRepository(instance, taxiServiceRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this setter writes; the setter only
   * assigns, so passing null stores null.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsPresenter.profileRepository")
  public static void injectProfileRepository(
      RegistrationSmsPresenter instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsPresenter.workShiftRepository")
  public static void injectWorkShiftRepository(
      RegistrationSmsPresenter instance, WorkShiftRepository workShiftRepository) {
    instance.workShiftRepository = workShiftRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsPresenter.taxiServiceRepository")
  public static void injectTaxiServiceRepository(
      RegistrationSmsPresenter instance, TaxiServiceRepository taxiServiceRepository) {
    instance.taxiServiceRepository = taxiServiceRepository;
  }

  /**
   * The last of the four setters; the presenter's sign-in and isDriverExist paths read this field.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      RegistrationSmsPresenter instance, CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
