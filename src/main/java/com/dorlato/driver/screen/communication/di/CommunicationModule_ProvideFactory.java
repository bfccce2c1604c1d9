/*
 * Adapts a CommunicationModule into a Dagger Factory for the communication view. get() defers to
 * the static provide, which asks the module for the view and throws a NullPointerException with
 * the given message if the module returns null.
 */
package com.dorlato.driver.screen.communication.di;

import com.dorlato.driver.screen.communication.CommunicationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProvideFactory
    implements Factory<CommunicationContract.IView> {
  private final CommunicationModule module;

  public CommunicationModule_ProvideFactory(CommunicationModule module) {
    this.module = module;
  }

  @Override
  public CommunicationContract.IView get() {
    return provide(module);
  }

  public static CommunicationModule_ProvideFactory create(CommunicationModule module) {
    return new CommunicationModule_ProvideFactory(module);
  }

  /**
   * Static, so a component can obtain the view without a factory object; each call asks the module
   * again, so any reuse of one view depends on the caller caching it.
   */
  public static CommunicationContract.IView provide(CommunicationModule instance) {
    return Preconditions
        .checkNotNull(instance.provide(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
