/*
 * Exposes EntranceListModule.provideView as a Provider of the list view. It asks the module again
 * on each get() and throws NullPointerException if the module returns null.
 */
package com.dorlato.driver.screen.entrancescreen.entrancelist.di;

import com.dorlato.driver.screen.entrancescreen.entrancelist.EntranceListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EntranceListModule_ProvideViewFactory implements Factory<EntranceListContract.IView> {
  private final EntranceListModule module;

  public EntranceListModule_ProvideViewFactory(EntranceListModule module) {
    this.module = module;
  }

  @Override
  public EntranceListContract.IView get() {
    return provideView(module);
  }

  /**
   * Only wraps the module; no view is fetched until get() or provideView is called.
   */
  public static EntranceListModule_ProvideViewFactory create(EntranceListModule module) {
    return new EntranceListModule_ProvideViewFactory(module);
  }

  public static EntranceListContract.IView provideView(EntranceListModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
