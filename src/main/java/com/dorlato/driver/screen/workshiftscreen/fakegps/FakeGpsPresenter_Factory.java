/*
 * Creates FakeGpsPresenter instances for Dagger. get builds one from the view provider through the
 * constructor, then sets its three repository fields from their providers. Every get call returns
 * a new presenter and asks each provider once. create and newInstance give static entry points to
 * the same steps.
 */
package com.dorlato.driver.screen.workshiftscreen.fakegps;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FakeGpsPresenter_Factory implements Factory<FakeGpsPresenter> {
  private final Provider<FakeGpsContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public FakeGpsPresenter_Factory(Provider<FakeGpsContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public FakeGpsPresenter get() {
    // Runs the constructor first and sets fields after, matching how FakeGpsPresenter takes the
    // view by constructor and the repositories by field. The repository fields are still unset
    // while the constructor runs.
    FakeGpsPresenter instance = newInstance(viewProvider.get());
    FakeGpsPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    FakeGpsPresenter_MembersInjector.injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    FakeGpsPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static FakeGpsPresenter_Factory create(
      Provider<FakeGpsContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new FakeGpsPresenter_Factory(viewProvider, profileRepositoryProvider, workShiftRepositoryProvider, currentDriverRepositoryProvider);
  }

  // Only the view goes through the constructor, so a caller using this directly must set the
  // repository fields before use.
  public static FakeGpsPresenter newInstance(FakeGpsContract.IView view) {
    return new FakeGpsPresenter(view);
  }
}
