/*
 * Creates WorkerTariffsPresenter objects for Dagger from three providers. get() builds the
 * presenter through its one-argument constructor with the view, then fills its
 * CurrentDriverRepository and ProfileRepository fields through the static setters of
 * WorkerTariffsPresenter_MembersInjector. Each get() call pulls fresh values from the providers,
 * so whether objects are shared depends on the providers passed to create().
 */
package com.dorlato.driver.screen.workscreen.tariff;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkerTariffsPresenter_Factory implements Factory<WorkerTariffsPresenter> {
  private final Provider<WorkerTariffsContract.IView> viewProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public WorkerTariffsPresenter_Factory(Provider<WorkerTariffsContract.IView> viewProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public WorkerTariffsPresenter get() {
    // The constructor runs first because the field setters need an existing object; both
    // repository fields stay null until the two setters below have run.
    WorkerTariffsPresenter instance = newInstance(viewProvider.get());
    WorkerTariffsPresenter_MembersInjector.injectCurrentDriverRepository(
        instance, currentDriverRepositoryProvider.get());
    WorkerTariffsPresenter_MembersInjector.injectProfileRepository(
        instance, profileRepositoryProvider.get());
    return instance;
  }

  public static WorkerTariffsPresenter_Factory create(
      Provider<WorkerTariffsContract.IView> viewProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new WorkerTariffsPresenter_Factory(
        viewProvider, currentDriverRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Skips field injection, so a caller using this directly must set the repositories afterwards,
   * as DaggerWorkerTariffsComponent does.
   */
  public static WorkerTariffsPresenter newInstance(WorkerTariffsContract.IView view) {
    return new WorkerTariffsPresenter(view);
  }
}
