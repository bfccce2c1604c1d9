/*
 * Adapts PreferencesModule.provideView to Dagger's Provider interface. get delegates to the static
 * provideView, which turns a null view into a NullPointerException with a message.
 */
package com.dorlato.driver.screen.workscreen.settings.di;

import com.dorlato.driver.screen.workscreen.settings.PreferencesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesModule_ProvideViewFactory implements Factory<PreferencesContract.IView> {
  private final PreferencesModule module;

  public PreferencesModule_ProvideViewFactory(PreferencesModule module) {
    this.module = module;
  }

  @Override
  public PreferencesContract.IView get() {
    return provideView(module);
  }

  /**
   * Each create call wraps the module in a new factory; DaggerPreferencesComponent then wraps that
   * factory in DoubleCheck so the result is cached.
   */
  public static PreferencesModule_ProvideViewFactory create(PreferencesModule module) {
    return new PreferencesModule_ProvideViewFactory(module);
  }

  public static PreferencesContract.IView provideView(PreferencesModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
