/*
 * Wraps OrderMapModule.provideView as a Factory. get delegates to the static provideView, which
 * calls the module and rejects a null result.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.di;

import com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderMapModule_ProvideViewFactory implements Factory<OrderMapContract.IView> {
  private final OrderMapModule module;

  public OrderMapModule_ProvideViewFactory(OrderMapModule module) {
    this.module = module;
  }

  @Override
  public OrderMapContract.IView get() {
    return provideView(module);
  }

  public static OrderMapModule_ProvideViewFactory create(OrderMapModule module) {
    return new OrderMapModule_ProvideViewFactory(module);
  }

  public static OrderMapContract.IView provideView(OrderMapModule instance) {
    // Throws NullPointerException if the module was constructed with a null view, because this
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
