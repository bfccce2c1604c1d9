/*
 * Adapts SosModule's provide method to a factory, so the component can wrap it in a caching
 * provider. Each get calls the module again.
 */
package com.dorlato.driver.screen.workshiftscreen.sos;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SosModule_ProvideFactory implements Factory<SosContract.IView> {

  private final SosModule module;

  public SosModule_ProvideFactory(final SosModule module) {
    this.module = module;
  }

  @Override
  public SosContract.IView get() {
    return provide(module);
  }

  public static SosModule_ProvideFactory create(SosModule module) {
    return new SosModule_ProvideFactory(module);
  }

  public static SosContract.IView provide(SosModule instance) {
    // A null view from the module throws a NullPointerException with this message instead of
    // reaching the presenter.
    return Preconditions.checkNotNull(instance.provide(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
