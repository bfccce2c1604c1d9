/*
 * Dagger factory that builds the presenter. It passes the view to the constructor, then fills the
 * two repository fields through the presenter's member-injection helpers, each value drawn from
 * its own provider on every get call.
 */
package com.dorlato.driver.screen.photocontrol;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarInspectionPresenter_Factory implements Factory<CarInspectionPresenter> {
  private final Provider<CarInspectionContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public CarInspectionPresenter_Factory(Provider<CarInspectionContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public CarInspectionPresenter get() {
    // Constructor injection comes first, then field injection, so the repositories are null inside
    // the constructor.
    CarInspectionPresenter instance = newInstance(viewProvider.get());
    CarInspectionPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    CarInspectionPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  /**
   * Stores the three providers; nothing is built until get is called.
   */
  public static CarInspectionPresenter_Factory create(
      Provider<CarInspectionContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new CarInspectionPresenter_Factory(viewProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Uses the constructor only, so an instance made here has null repository fields until they are
   * injected.
   */
  public static CarInspectionPresenter newInstance(CarInspectionContract.IView view) {
    return new CarInspectionPresenter(view);
  }
}
