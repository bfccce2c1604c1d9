/*
 * Adapts FreeOrderListModule.provideView to Dagger's Factory interface. The component wraps this
 * factory in DoubleCheck, so the module method runs only once per component.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.freeorders.di;

import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FreeOrderListModule_ProvideViewFactory implements Factory<FreeOrderListContract.IView> {
  private final FreeOrderListModule module;

  public FreeOrderListModule_ProvideViewFactory(FreeOrderListModule module) {
    this.module = module;
  }

  @Override
  public FreeOrderListContract.IView get() {
    return provideView(module);
  }

  public static FreeOrderListModule_ProvideViewFactory create(FreeOrderListModule module) {
    return new FreeOrderListModule_ProvideViewFactory(module);
  }

  /**
   * A null view passed to the module's constructor fails here with a NullPointerException at
   * injection time, not when the module is created.
   */
  public static FreeOrderListContract.IView provideView(FreeOrderListModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
