/*
 * Adapts DiagnosticsModule.provideView to Dagger's Factory interface. Both get and the static
 * provideView call the module each time, and the null check turns a null view into a
 * NullPointerException with a message, because the method is not declared nullable.
 */
package com.dorlato.driver.screen.diagnostics.di;

import com.dorlato.driver.screen.diagnostics.DiagnosticsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiagnosticsModule_ProvideViewFactory implements Factory<DiagnosticsContract.IView> {
  private final DiagnosticsModule module;

  public DiagnosticsModule_ProvideViewFactory(DiagnosticsModule module) {
    this.module = module;
  }

  @Override
  public DiagnosticsContract.IView get() {
    return provideView(module);
  }

  public static DiagnosticsModule_ProvideViewFactory create(DiagnosticsModule module) {
    return new DiagnosticsModule_ProvideViewFactory(module);
  }

  public static DiagnosticsContract.IView provideView(DiagnosticsModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
