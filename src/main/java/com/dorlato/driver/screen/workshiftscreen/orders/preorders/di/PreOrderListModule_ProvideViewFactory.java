/*
 * Adapts PreOrderListModule.provideView to a Dagger Factory. Both get and the static provideView
 * call the module on each use and throw NullPointerException when it returns null. Caching is left
 * to the DoubleCheck wrapper in the component.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders.di;

import com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreOrderListModule_ProvideViewFactory
    implements Factory<PreOrderListContract.IView> {
  private final PreOrderListModule module;

  public PreOrderListModule_ProvideViewFactory(PreOrderListModule module) {
    this.module = module;
  }

  @Override
  public PreOrderListContract.IView get() {
    return provideView(module);
  }

  public static PreOrderListModule_ProvideViewFactory create(PreOrderListModule module) {
    return new PreOrderListModule_ProvideViewFactory(module);
  }

  /**
   * Also callable without a factory instance. The null check here is why a module built with a
   * null view fails on first use rather than at construction.
   */
  public static PreOrderListContract.IView provideView(PreOrderListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
