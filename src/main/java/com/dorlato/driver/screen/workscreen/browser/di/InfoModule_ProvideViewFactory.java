/*
 * Adapts InfoModule.provideView into a Factory. get delegates to the static provideView, which
 * throws NullPointerException with a message if the module returns null. DaggerInfoComponent wraps
 * create's result in DoubleCheck, so this check normally runs once per component.
 */
package com.dorlato.driver.screen.workscreen.browser.di;

import com.dorlato.driver.screen.workscreen.browser.InfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfoModule_ProvideViewFactory implements Factory<InfoContract.IView> {
  private final InfoModule module;

  public InfoModule_ProvideViewFactory(InfoModule module) {
    this.module = module;
  }

  @Override
  public InfoContract.IView get() {
    return provideView(module);
  }

  public static InfoModule_ProvideViewFactory create(InfoModule module) {
    return new InfoModule_ProvideViewFactory(module);
  }

  public static InfoContract.IView provideView(InfoModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
