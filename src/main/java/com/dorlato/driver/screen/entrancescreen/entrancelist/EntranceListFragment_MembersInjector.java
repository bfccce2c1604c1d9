/*
 * Sets the four repository fields of an EntranceListFragment. It can do this all at once from
 * stored providers through injectMembers, or one field at a time through the static inject
 * methods. DaggerEntranceListComponent calls the static methods directly with objects it builds
 * itself. Each static method writes straight to a non-private field of the fragment, so those
 * fields must stay reachable from this package.
 */
package com.dorlato.driver.screen.entrancescreen.entrancelist;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EntranceListFragment_MembersInjector implements MembersInjector<EntranceListFragment> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<TaxiServiceRepository> taxiServiceRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public EntranceListFragment_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.taxiServiceRepositoryProvider = taxiServiceRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<EntranceListFragment> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    // Keeps the providers unresolved; nothing is fetched until injectMembers runs.
    return new EntranceListFragment_MembersInjector(profileRepositoryProvider, workShiftRepositoryProvider, taxiServiceRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(EntranceListFragment instance) {
    // Calls get() on each provider once per injection, in the order profile, work shift, taxi
    // service, current driver. Whether each call yields a new object depends on the providers
    // passed to create.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    injectTaxiServiceRepository(instance, taxiServiceRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the target field in full, so renaming or moving the field in
   * EntranceListFragment must be matched here.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.entrancelist.EntranceListFragment.profileRepository")
  public static void injectProfileRepository(EntranceListFragment instance,
      ProfileRepository profileRepository) {
    // No null check is made; a null repository is stored as is.
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.entrancelist.EntranceListFragment.workShiftRepository")
  public static void injectWorkShiftRepository(EntranceListFragment instance,
      WorkShiftRepository workShiftRepository) {
    instance.workShiftRepository = workShiftRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.entrancelist.EntranceListFragment.taxiServiceRepository")
  public static void injectTaxiServiceRepository(EntranceListFragment instance,
      TaxiServiceRepository taxiServiceRepository) {
    instance.taxiServiceRepository = taxiServiceRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.entrancelist.EntranceListFragment.currentDriverRepository")
  public static void injectCurrentDriverRepository(EntranceListFragment instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
