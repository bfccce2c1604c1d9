/*
 * Sets the fragment's presenter field from a provider, taking one fresh value per injectMembers
 * call.
 */
package com.dorlato.driver.screen.workshiftscreen.parking;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ParkingFragment_MembersInjector implements MembersInjector<ParkingFragment> {
  private final Provider<ParkingPresenter> presenterProvider;

  public ParkingFragment_MembersInjector(Provider<ParkingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ParkingFragment> create(Provider<ParkingPresenter> presenterProvider) {
    return new ParkingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ParkingFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.parking.ParkingFragment.presenter")
  public static void injectPresenter(ParkingFragment instance, ParkingPresenter presenter) {
    instance.presenter = presenter;
  }
}
