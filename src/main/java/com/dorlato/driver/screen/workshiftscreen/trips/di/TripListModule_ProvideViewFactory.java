/*
 * Turns a TripListModule into a provider of the trip-list view and calls provideView() on every
 * get() without caching; DaggerTripListComponent adds the caching by wrapping it in DoubleCheck.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.di;

import com.dorlato.driver.screen.workshiftscreen.trips.TripListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TripListModule_ProvideViewFactory implements Factory<TripListContract.IView> {
  private final TripListModule module;

  public TripListModule_ProvideViewFactory(TripListModule module) {
    this.module = module;
  }

  @Override
  public TripListContract.IView get() {
    return provideView(module);
  }

  public static TripListModule_ProvideViewFactory create(TripListModule module) {
    return new TripListModule_ProvideViewFactory(module);
  }

  /**
   * Used by get(); a null view ends in NullPointerException carrying the message below.
   */
  public static TripListContract.IView provideView(TripListModule module) {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
