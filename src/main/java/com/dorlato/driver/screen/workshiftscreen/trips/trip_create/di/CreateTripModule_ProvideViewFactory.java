/*
 * Adapts CreateTripModule.provideView to Dagger's Factory interface. get() delegates to the static
 * provideView, which checks the module's result for null.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_create.di;

import com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateTripModule_ProvideViewFactory implements Factory<CreateTripContract.IView> {
  private final CreateTripModule module;

  public CreateTripModule_ProvideViewFactory(CreateTripModule module) {
    this.module = module;
  }

  @Override
  public CreateTripContract.IView get() {
    // The call goes to the module each time; caching is left to whoever wraps this factory, such
    // as a DoubleCheck provider.
    return provideView(module);
  }

  public static CreateTripModule_ProvideViewFactory create(CreateTripModule module) {
    return new CreateTripModule_ProvideViewFactory(module);
  }

  public static CreateTripContract.IView provideView(CreateTripModule instance) {
    // A module built with a null view fails here with a NullPointerException carrying this
    // message, on the first get() rather than at construction.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
