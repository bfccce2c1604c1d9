/*
 * Fills the three @Inject fields of a FirebaseListenerService: the work-shift, preferences and
 * current-driver repositories. One provider per field is captured in a final field through the
 * constructor or create, which only forwards its arguments. Each injectMembers call asks every
 * provider for a value and passes it to a static setter that writes the matching field directly,
 * so those fields must stay non-private and in this package.
 */
package com.dorlato.driver.data.services;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FirebaseListenerService_MembersInjector implements MembersInjector<FirebaseListenerService> {
  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  /**
   * Each parameter has a distinct type, so swapping two arguments fails to compile instead of
   * injecting the wrong object.
   */
  public FirebaseListenerService_MembersInjector(
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<FirebaseListenerService> create(
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new FirebaseListenerService_MembersInjector(workShiftRepositoryProvider, preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(FirebaseListenerService instance) {
    // The assignments follow the order in which the fields are declared in the service. Each
    // provider is queried once per call; if one throws, the fields after it stay unassigned.
    injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes, so renaming that field in the service
   * means changing this string as well.
   */
  @InjectedFieldSignature("com.dorlato.driver.data.services.FirebaseListenerService.workShiftRepository")
  public static void injectWorkShiftRepository(FirebaseListenerService instance,
      WorkShiftRepository workShiftRepository) {
    instance.workShiftRepository = workShiftRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.data.services.FirebaseListenerService.preferencesRepository")
  public static void injectPreferencesRepository(FirebaseListenerService instance,
      PreferencesRepository preferencesRepository) {
    // There is no null check, so a null from the provider is stored as is.
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.data.services.FirebaseListenerService.currentDriverRepository")
  public static void injectCurrentDriverRepository(FirebaseListenerService instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
