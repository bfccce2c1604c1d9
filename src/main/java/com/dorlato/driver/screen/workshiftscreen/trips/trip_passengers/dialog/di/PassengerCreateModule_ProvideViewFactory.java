/*
 * Supplies the dialog's view by calling provideView on the PassengerCreateModule it holds; get()
 * delegates to the static provideView, which the component can also call directly.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.di;

import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreateContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PassengerCreateModule_ProvideViewFactory implements Factory<PassengerCreateContract.IView> {
  private final PassengerCreateModule module;

  public PassengerCreateModule_ProvideViewFactory(PassengerCreateModule module) {
    this.module = module;
  }

  @Override
  public PassengerCreateContract.IView get() {
    return provideView(module);
  }

  public static PassengerCreateModule_ProvideViewFactory create(PassengerCreateModule module) {
    return new PassengerCreateModule_ProvideViewFactory(module);
  }

  public static PassengerCreateContract.IView provideView(PassengerCreateModule instance) {
    // A null view from the module is rejected here with a NullPointerException carrying this
    // message, so consumers never receive null.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
