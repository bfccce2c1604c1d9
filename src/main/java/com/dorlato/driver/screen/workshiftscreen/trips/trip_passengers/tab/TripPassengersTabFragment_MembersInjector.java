/*
 * Sets the presenter field of a TripPassengersTabFragment through Dagger's MembersInjector
 * contract: injectMembers takes one presenter from the stored provider and hands it to the static
 * injectPresenter. Other injection code can also call injectPresenter directly with a presenter it
 * built itself.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TripPassengersTabFragment_MembersInjector implements MembersInjector<TripPassengersTabFragment> {
  private final Provider<TripPassengersTabPresenter> presenterProvider;

  public TripPassengersTabFragment_MembersInjector(
      Provider<TripPassengersTabPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TripPassengersTabFragment> create(
      Provider<TripPassengersTabPresenter> presenterProvider) {
    return new TripPassengersTabFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TripPassengersTabFragment instance) {
    // Each injection makes a new provider.get() call, so whether fragments share a presenter
    // depends on how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabFragment.presenter")
  public static void injectPresenter(TripPassengersTabFragment instance,
      TripPassengersTabPresenter presenter) {
    instance.presenter = presenter;
  }
}
