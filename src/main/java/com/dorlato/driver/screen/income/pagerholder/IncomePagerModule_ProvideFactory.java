/*
 * Turns IncomePagerModule.provide into a Factory for the view. Both get and the static provide
 * call the module and reject a null result with NullPointerException.
 */
package com.dorlato.driver.screen.income.pagerholder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IncomePagerModule_ProvideFactory implements Factory<IncomePagerContract.IView> {
  private final IncomePagerModule module;

  public IncomePagerModule_ProvideFactory(IncomePagerModule module) {
    this.module = module;
  }

  @Override
  public IncomePagerContract.IView get() {
    return provide(module);
  }

  public static IncomePagerModule_ProvideFactory create(IncomePagerModule module) {
    return new IncomePagerModule_ProvideFactory(module);
  }

  public static IncomePagerContract.IView provide(IncomePagerModule instance) {
    return Preconditions
        .checkNotNull(instance.provide(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
