/*
 * Adapts EntranceEditModule.provideView to the Provider interface so the component can wrap it in
 * DoubleCheck. Each get() asks the module again and rejects a null view with NullPointerException.
 */
package com.dorlato.driver.screen.entrancescreen.entranceedit.di;

import com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EntranceEditModule_ProvideViewFactory implements Factory<EntranceEditContract.IView> {
  private final EntranceEditModule module;

  public EntranceEditModule_ProvideViewFactory(EntranceEditModule module) {
    this.module = module;
  }

  @Override
  public EntranceEditContract.IView get() {
    return provideView(module);
  }

  public static EntranceEditModule_ProvideViewFactory create(EntranceEditModule module) {
    return new EntranceEditModule_ProvideViewFactory(module);
  }

  public static EntranceEditContract.IView provideView(EntranceEditModule instance) {
    // A module built with a null view fails here, at first use, rather than at construction.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
