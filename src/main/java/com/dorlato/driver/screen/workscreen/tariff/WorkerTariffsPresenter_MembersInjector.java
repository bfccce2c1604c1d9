/*
 * Sets the two repository fields of a WorkerTariffsPresenter after it has been constructed.
 * injectMembers reads one value from each stored provider and hands it to a static setter.
 * WorkerTariffsPresenter_Factory and DaggerWorkerTariffsComponent also call the static setters
 * directly, because they already hold the values and need no provider.
 */
package com.dorlato.driver.screen.workscreen.tariff;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WorkerTariffsPresenter_MembersInjector
    implements MembersInjector<WorkerTariffsPresenter> {
  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public WorkerTariffsPresenter_MembersInjector(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static MembersInjector<WorkerTariffsPresenter> create(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new WorkerTariffsPresenter_MembersInjector(
        currentDriverRepositoryProvider, profileRepositoryProvider);
  }

  @Override
  public void injectMembers(WorkerTariffsPresenter instance) {
    // The current driver repository is set before the profile repository. Each call asks the
    // providers again, so injecting the same presenter twice replaces both fields with whatever
    // the providers return at that time.
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
  }

  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      WorkerTariffsPresenter instance, CurrentDriverRepository currentDriverRepository) {
    // Assigns the field directly from another class, so the presenter field cannot be private; no
    // null check is made here.
    instance.currentDriverRepository = currentDriverRepository;
  }

  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsPresenter.profileRepository")
  public static void injectProfileRepository(
      WorkerTariffsPresenter instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }
}
