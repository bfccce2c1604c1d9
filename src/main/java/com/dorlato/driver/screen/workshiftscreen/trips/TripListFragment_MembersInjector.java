/*
 * Sets the presenter field of a TripListFragment in one of two ways. injectMembers takes a value
 * from the held provider. The static injectPresenter takes a presenter that the caller already
 * built.
 */
package com.dorlato.driver.screen.workshiftscreen.trips;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TripListFragment_MembersInjector implements MembersInjector<TripListFragment> {
  private final Provider<TripListPresenter> presenterProvider;

  public TripListFragment_MembersInjector(Provider<TripListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TripListFragment> create(
      Provider<TripListPresenter> presenterProvider) {
    return new TripListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TripListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.TripListFragment.presenter")
  public static void injectPresenter(TripListFragment instance, TripListPresenter presenter) {
    // This is a direct field write from the same package, so the field has to stay non-private and
    // keep the name recorded in the annotation above.
    instance.presenter = presenter;
  }
}
