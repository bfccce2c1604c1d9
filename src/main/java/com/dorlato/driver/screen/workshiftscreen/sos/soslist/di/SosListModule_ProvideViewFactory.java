/*
 * Supplies the screen's view by calling provideView on the held SosListModule each time get runs.
 * DaggerSosListComponent wraps this factory in DoubleCheck, so within one component the module is
 * asked only once.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.soslist.di;

import com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SosListModule_ProvideViewFactory implements Factory<SosListContract.IView> {
  private final SosListModule module;

  public SosListModule_ProvideViewFactory(SosListModule module) {
    this.module = module;
  }

  @Override
  public SosListContract.IView get() {
    return provideView(module);
  }

  public static SosListModule_ProvideViewFactory create(SosListModule module) {
    return new SosListModule_ProvideViewFactory(module);
  }

  public static SosListContract.IView provideView(SosListModule instance) {
    // A null view from the module fails here with an exception instead of reaching the presenter.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
