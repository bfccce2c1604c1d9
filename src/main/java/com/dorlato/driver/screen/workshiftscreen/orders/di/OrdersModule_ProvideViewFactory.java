/*
 * Adapts OrdersModule.provideView to a Provider, so a component can wrap it in DoubleCheck. Each
 * get call asks the module again.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.di;

import com.dorlato.driver.screen.workshiftscreen.orders.OrdersContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrdersModule_ProvideViewFactory implements Factory<OrdersContract.IView> {
  private final OrdersModule module;

  public OrdersModule_ProvideViewFactory(OrdersModule module) {
    this.module = module;
  }

  @Override
  public OrdersContract.IView get() {
    return provideView(module);
  }

  public static OrdersModule_ProvideViewFactory create(OrdersModule module) {
    return new OrdersModule_ProvideViewFactory(module);
  }

  public static OrdersContract.IView provideView(OrdersModule instance) {
    // A null view from the module fails here with NullPointerException, at the first get call
    // rather than when the module is built.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
