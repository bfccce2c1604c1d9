/*
 * Adapts OrderInfoModule to Dagger's Factory interface so the component can wrap it in a caching
 * provider. get() delegates to the static provideView, which calls the module and rejects a null
 * view.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.di;

import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class OrderInfoModule_ProvideViewFactory implements Factory<OrderInfoContract.IView> {
  private final OrderInfoModule module;

  public OrderInfoModule_ProvideViewFactory(OrderInfoModule module) {
    this.module = module;
  }

  @Override
  public OrderInfoContract.IView get() {
    return provideView(module);
  }

  public static OrderInfoModule_ProvideViewFactory create(OrderInfoModule module) {
    return new OrderInfoModule_ProvideViewFactory(module);
  }

  public static OrderInfoContract.IView provideView(OrderInfoModule instance) {
    // A null view from the module throws a NullPointerException here, on the first get(), not when
    // the module is constructed.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
