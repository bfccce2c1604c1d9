/*
 * Assigns WorkShiftPresenter's three repository fields from providers. injectMembers pulls one
 * value from each provider per call and passes it to the matching static setter. The factory calls
 * these setters directly after constructing a presenter. Because the setters assign the fields
 * directly, the presenter's repository fields must stay non-private.
 */
package com.dorlato.driver.screen.workshiftscreen.main;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WorkShiftPresenter_MembersInjector implements MembersInjector<WorkShiftPresenter> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public WorkShiftPresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<WorkShiftPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new WorkShiftPresenter_MembersInjector(profileRepositoryProvider, workShiftRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(WorkShiftPresenter instance) {
    // Each provider's get() is called once per injection, and no assignment reads another field,
    // so the three lines do not depend on one another.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation string must match the field's qualified name, so renaming the presenter's
   * profileRepository field also changes this setter.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.main.WorkShiftPresenter.profileRepository")
  public static void injectProfileRepository(WorkShiftPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.main.WorkShiftPresenter.workShiftRepository")
  public static void injectWorkShiftRepository(WorkShiftPresenter instance,
      WorkShiftRepository workShiftRepository) {
    instance.workShiftRepository = workShiftRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.main.WorkShiftPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(WorkShiftPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    // currentDriverRepository is a public field on the presenter, so other code can also replace
    // it after this assignment.
    instance.currentDriverRepository = currentDriverRepository;
  }
}
