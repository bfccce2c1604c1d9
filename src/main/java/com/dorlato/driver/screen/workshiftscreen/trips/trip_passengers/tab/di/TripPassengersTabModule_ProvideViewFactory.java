/*
 * Supplies the tab's view by passing get() through to the module's provideView method.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.di;

import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TripPassengersTabModule_ProvideViewFactory implements Factory<TripPassengersTabContract.IView> {
  private final TripPassengersTabModule module;

  public TripPassengersTabModule_ProvideViewFactory(TripPassengersTabModule module) {
    this.module = module;
  }

  @Override
  public TripPassengersTabContract.IView get() {
    return provideView(module);
  }

  public static TripPassengersTabModule_ProvideViewFactory create(
      TripPassengersTabModule module) {
    return new TripPassengersTabModule_ProvideViewFactory(module);
  }

  public static TripPassengersTabContract.IView provideView(TripPassengersTabModule instance) {
    // If the module returns a null view, a NullPointerException carrying this message is thrown
    // here, before any presenter is built with that view.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
