/*
 * Assigns a TripInfoPresenter into a TripInfoFragment's presenter field. injectMembers pulls a
 * presenter from the provider on every call. The static injectPresenter lets a caller that already
 * holds a presenter, such as DaggerTripInfoComponent, set the field directly.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_info;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TripInfoFragment_MembersInjector implements MembersInjector<TripInfoFragment> {
  private final Provider<TripInfoPresenter> presenterProvider;

  public TripInfoFragment_MembersInjector(Provider<TripInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TripInfoFragment> create(
      Provider<TripInfoPresenter> presenterProvider) {
    return new TripInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TripInfoFragment instance) {
    // Each call asks the provider again, so whether two fragments share a presenter depends on
    // that provider.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoFragment.presenter")
  public static void injectPresenter(TripInfoFragment instance, TripInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
