/*
 * Wraps BorderModule.provideView as a Factory so the component can decorate it.
 * DaggerBorderComponent wraps it in DoubleCheck to cache the view.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border.di;

import com.dorlato.driver.screen.workshiftscreen.orders.border.BorderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BorderModule_ProvideViewFactory implements Factory<BorderContract.IView> {
  private final BorderModule module;

  public BorderModule_ProvideViewFactory(BorderModule module) {
    this.module = module;
  }

  @Override
  public BorderContract.IView get() {
    return provideView(module);
  }

  public static BorderModule_ProvideViewFactory create(BorderModule module) {
    return new BorderModule_ProvideViewFactory(module);
  }

  public static BorderContract.IView provideView(BorderModule module) {
    // A null view from the module fails here with a NullPointerException carrying this message,
    // rather than surfacing later inside the presenter.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
