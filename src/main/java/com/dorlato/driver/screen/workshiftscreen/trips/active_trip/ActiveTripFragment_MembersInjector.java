/*
 * Sets the presenter field of an ActiveTripFragment from a stored provider. injectMembers asks the
 * provider once per call and passes the result to the static injectPresenter, which assigns the
 * field directly, so that field must not be private.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.active_trip;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ActiveTripFragment_MembersInjector implements MembersInjector<ActiveTripFragment> {
  private final Provider<ActiveTripPresenter> presenterProvider;

  public ActiveTripFragment_MembersInjector(Provider<ActiveTripPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ActiveTripFragment> create(
      Provider<ActiveTripPresenter> presenterProvider) {
    return new ActiveTripFragment_MembersInjector(presenterProvider);
  }

  /**
   * Calling it again replaces the presenter with whatever the provider returns at that moment.
   */
  @Override
  public void injectMembers(ActiveTripFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripFragment.presenter")
  public static void injectPresenter(ActiveTripFragment instance, ActiveTripPresenter presenter) {
    instance.presenter = presenter;
  }
}
