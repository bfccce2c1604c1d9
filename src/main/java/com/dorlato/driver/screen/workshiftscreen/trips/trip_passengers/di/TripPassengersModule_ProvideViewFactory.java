/*
 * Supplies the trip passengers view by calling TripPassengersModule.provideView() and rejecting a
 * null result. get() and the static provideView do the same work. The component wraps this factory
 * in DoubleCheck, so the module is asked only once per component.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.di;

import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TripPassengersModule_ProvideViewFactory implements Factory<TripPassengersContract.IView> {
  private final TripPassengersModule module;

  public TripPassengersModule_ProvideViewFactory(TripPassengersModule module) {
    this.module = module;
  }

  @Override
  public TripPassengersContract.IView get() {
    return provideView(module);
  }

  public static TripPassengersModule_ProvideViewFactory create(TripPassengersModule module) {
    return new TripPassengersModule_ProvideViewFactory(module);
  }

  public static TripPassengersContract.IView provideView(TripPassengersModule module) {
    // A null from the module becomes a NullPointerException with this message, instead of a null
    // view reaching the presenter's constructor.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
