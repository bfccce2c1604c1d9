/*
 * Dagger factory for the module's view binding; get and the static provide both ask the module for
 * its stored view.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.sosbutton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SosButtonModule_ProvideFactory implements Factory<SosButtonContract.IView> {
  private final SosButtonModule module;

  public SosButtonModule_ProvideFactory(SosButtonModule module) {
    this.module = module;
  }

  @Override
  public SosButtonContract.IView get() {
    return provide(module);
  }

  public static SosButtonModule_ProvideFactory create(SosButtonModule module) {
    return new SosButtonModule_ProvideFactory(module);
  }

  public static SosButtonContract.IView provide(SosButtonModule instance) {
    // A module built with a null view fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.provide(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
