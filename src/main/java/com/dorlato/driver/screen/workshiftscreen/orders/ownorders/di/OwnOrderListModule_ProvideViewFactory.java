/*
 * Adapts the module's provideView() to a Factory, so the component can request the view through a
 * provider that checks for null on each call.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.ownorders.di;

import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.OwnOrderListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OwnOrderListModule_ProvideViewFactory implements Factory<OwnOrderListContract.IView> {
  private final OwnOrderListModule module;

  public OwnOrderListModule_ProvideViewFactory(OwnOrderListModule module) {
    this.module = module;
  }

  @Override
  public OwnOrderListContract.IView get() {
    return provideView(module);
  }

  public static OwnOrderListModule_ProvideViewFactory create(OwnOrderListModule module) {
    return new OwnOrderListModule_ProvideViewFactory(module);
  }

  public static OwnOrderListContract.IView provideView(OwnOrderListModule instance) {
    // A module built with a null view fails here with a NullPointerException at the first request,
    // not at build time.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
