/*
 * Builds WorkShiftPresenter instances. get() constructs a new presenter around the view from its
 * provider, then fills the three repository fields through WorkShiftPresenter_MembersInjector,
 * pulling each value from its provider on every call. create and the constructor only store the
 * four providers.
 */
package com.dorlato.driver.screen.workshiftscreen.main;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkShiftPresenter_Factory implements Factory<WorkShiftPresenter> {
  private final Provider<WorkShiftContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public WorkShiftPresenter_Factory(
      Provider<WorkShiftContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public WorkShiftPresenter get() {
    // The constructor runs before the repository fields are assigned, so the presenter must not
    // use its repositories while it is being constructed.
    WorkShiftPresenter instance = newInstance(viewProvider.get());
    WorkShiftPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    WorkShiftPresenter_MembersInjector.injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    WorkShiftPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static WorkShiftPresenter_Factory create(
      Provider<WorkShiftContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new WorkShiftPresenter_Factory(viewProvider, profileRepositoryProvider, workShiftRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Calls the constructor only, so a presenter made here has null repository fields until
   * something injects them.
   */
  public static WorkShiftPresenter newInstance(WorkShiftContract.IView view) {
    return new WorkShiftPresenter(view);
  }
}
