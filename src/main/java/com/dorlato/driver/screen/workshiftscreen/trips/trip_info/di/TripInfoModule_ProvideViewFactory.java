/*
 * Adapts TripInfoModule.provideView to a Factory: get() calls the module each time, and
 * provideView rejects a null view with NullPointerException. Caching of the view is left to the
 * DoubleCheck wrapper in DaggerTripInfoComponent.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_info.di;

import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TripInfoModule_ProvideViewFactory implements Factory<TripInfoContract.IView> {
  private final TripInfoModule module;

  public TripInfoModule_ProvideViewFactory(TripInfoModule module) {
    this.module = module;
  }

  @Override
  public TripInfoContract.IView get() {
    // No caching here; each call reaches the module.
    return provideView(module);
  }

  public static TripInfoModule_ProvideViewFactory create(TripInfoModule module) {
    return new TripInfoModule_ProvideViewFactory(module);
  }

  public static TripInfoContract.IView provideView(TripInfoModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
