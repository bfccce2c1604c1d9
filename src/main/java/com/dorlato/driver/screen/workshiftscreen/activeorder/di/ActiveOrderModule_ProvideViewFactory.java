/*
 * Adapts ActiveOrderModule's view binding to Dagger's Factory interface. create wraps a module,
 * and get delegates to the static provideView, which asks the module for its view.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.di;

import com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActiveOrderModule_ProvideViewFactory implements Factory<ActiveOrderContract.IView> {
  private final ActiveOrderModule module;

  public ActiveOrderModule_ProvideViewFactory(ActiveOrderModule module) {
    this.module = module;
  }

  @Override
  public ActiveOrderContract.IView get() {
    return provideView(module);
  }

  public static ActiveOrderModule_ProvideViewFactory create(ActiveOrderModule module) {
    return new ActiveOrderModule_ProvideViewFactory(module);
  }

  public static ActiveOrderContract.IView provideView(ActiveOrderModule instance) {
    // A null view from the module throws NullPointerException with this message instead of being
    // handed to a consumer.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
