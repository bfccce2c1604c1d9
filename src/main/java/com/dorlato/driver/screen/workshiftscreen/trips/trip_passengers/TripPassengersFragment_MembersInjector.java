/*
 * Sets the fragment's presenter field so a Dagger graph can fill in a fragment that was
 * constructed elsewhere. injectMembers pulls one presenter from the provider on each call and
 * hands it to the static injectPresenter. DaggerTripPassengersComponent calls injectPresenter
 * directly with a presenter it built itself.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TripPassengersFragment_MembersInjector implements MembersInjector<TripPassengersFragment> {
  private final Provider<TripPassengersPresenter> presenterProvider;

  public TripPassengersFragment_MembersInjector(Provider<TripPassengersPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TripPassengersFragment> create(
      Provider<TripPassengersPresenter> presenterProvider) {
    return new TripPassengersFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TripPassengersFragment instance) {
    // Each call asks the provider again, so whether repeated injections share a presenter depends
    // on how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersFragment.presenter")
  public static void injectPresenter(TripPassengersFragment instance,
      TripPassengersPresenter presenter) {
    // This is a direct field write, so the presenter field must be reachable from this package; a
    // null argument is stored as is.
    instance.presenter = presenter;
  }
}
