/*
 * Exposes OrdersWorkModule.provideView as a Factory. get delegates to the static provideView,
 * which rejects a null view with NullPointerException. It caches nothing, so the single view per
 * component comes from the DoubleCheck wrapper the component puts around it.
 */
package com.dorlato.driver.screen.workscreen.ownorders.di;

import com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrdersWorkModule_ProvideViewFactory implements Factory<OrdersWorkContract.IView> {
  private final OrdersWorkModule module;

  public OrdersWorkModule_ProvideViewFactory(OrdersWorkModule module) {
    this.module = module;
  }

  @Override
  public OrdersWorkContract.IView get() {
    return provideView(module);
  }

  public static OrdersWorkModule_ProvideViewFactory create(OrdersWorkModule module) {
    return new OrdersWorkModule_ProvideViewFactory(module);
  }

  public static OrdersWorkContract.IView provideView(OrdersWorkModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
