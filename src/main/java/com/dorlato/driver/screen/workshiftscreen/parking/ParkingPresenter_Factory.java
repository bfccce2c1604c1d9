/*
 * Builds a ParkingPresenter for Dagger: the view is passed to the constructor, then the two
 * repository fields are filled through ParkingPresenter_MembersInjector. Each get call makes a new
 * presenter and asks every provider again.
 */
package com.dorlato.driver.screen.workshiftscreen.parking;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkingPresenter_Factory implements Factory<ParkingPresenter> {
  private final Provider<ParkingContract.IView> viewProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public ParkingPresenter_Factory(Provider<ParkingContract.IView> viewProvider,
                                  Provider<WorkShiftRepository> workShiftRepositoryProvider,
                                  Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public ParkingPresenter get() {
    // The constructor runs before the field injection, so the repositories are still null inside
    // it and usable only from init onward.
    ParkingPresenter instance = newInstance(viewProvider.get());
    ParkingPresenter_MembersInjector.injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    ParkingPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static ParkingPresenter_Factory create(Provider<ParkingContract.IView> viewProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ParkingPresenter_Factory(viewProvider, workShiftRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Constructs a presenter without injecting fields; callers must set both repositories
   * themselves.
   */
  public static ParkingPresenter newInstance(ParkingContract.IView view) {
    return new ParkingPresenter(view);
  }
}
