/*
 * Turns an ActiveTripModule into a provider of the active-trip view; get() asks the module on
 * every call, and DaggerActiveTripComponent wraps it in DoubleCheck so the module is asked only
 * once.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.active_trip.di;

import com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActiveTripModule_ProvideViewFactory implements Factory<ActiveTripContract.IView> {
  private final ActiveTripModule module;

  public ActiveTripModule_ProvideViewFactory(ActiveTripModule module) {
    this.module = module;
  }

  @Override
  public ActiveTripContract.IView get() {
    return provideView(module);
  }

  public static ActiveTripModule_ProvideViewFactory create(ActiveTripModule module) {
    return new ActiveTripModule_ProvideViewFactory(module);
  }

  /**
   * Used by get(); a null from the module throws NullPointerException carrying this message.
   */
  public static ActiveTripContract.IView provideView(ActiveTripModule module) {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
