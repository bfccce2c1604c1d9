/*
 * Fills a ParkingPresenter's two repository fields from providers, so a presenter built by its
 * constructor becomes usable. injectMembers takes one value from each provider per call and writes
 * it straight into the non-private field; the static inject methods do the same for a single field
 * and are also used by ParkingPresenter_Factory.
 */
package com.dorlato.driver.screen.workshiftscreen.parking;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ParkingPresenter_MembersInjector implements MembersInjector<ParkingPresenter> {
  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public ParkingPresenter_MembersInjector(Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<ParkingPresenter> create(
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ParkingPresenter_MembersInjector(workShiftRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(ParkingPresenter instance) {
    // Order is not significant: the two fields are independent and neither assignment reads the
    // other.
    injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.parking.ParkingPresenter.workShiftRepository")
  public static void injectWorkShiftRepository(ParkingPresenter instance,
      WorkShiftRepository workShiftRepository) {
    // Plain assignment, so calling it again replaces the repository the presenter uses for later
    // requests.
    instance.workShiftRepository = workShiftRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.parking.ParkingPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(ParkingPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
