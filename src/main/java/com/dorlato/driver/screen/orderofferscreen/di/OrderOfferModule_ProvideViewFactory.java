/*
 * Hands the screen view to the graph. get calls the static provideView on each call without
 * caching, and provideView throws with a message when the module returns null. The component
 * obtains this factory through create and wraps it in a caching provider.
 */
package com.dorlato.driver.screen.orderofferscreen.di;

import com.dorlato.driver.screen.orderofferscreen.OrderOfferContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderOfferModule_ProvideViewFactory
    implements Factory<OrderOfferContract.IView> {
  private final OrderOfferModule module;

  public OrderOfferModule_ProvideViewFactory(OrderOfferModule module) {
    this.module = module;
  }

  @Override
  public OrderOfferContract.IView get() {
    return provideView(module);
  }

  public static OrderOfferModule_ProvideViewFactory create(OrderOfferModule module) {
    return new OrderOfferModule_ProvideViewFactory(module);
  }

  public static OrderOfferContract.IView provideView(OrderOfferModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
