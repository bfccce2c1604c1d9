/*
 * Adapts TariffViewModule.provideView to Dagger's Factory interface and adds a null check. create
 * wraps a module, and get delegates to the static provideView.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.di;

import com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TariffViewModule_ProvideViewFactory implements Factory<TariffViewContract.IView> {
  private final TariffViewModule module;

  public TariffViewModule_ProvideViewFactory(TariffViewModule module) {
    this.module = module;
  }

  @Override
  public TariffViewContract.IView get() {
    return provideView(module);
  }

  public static TariffViewModule_ProvideViewFactory create(TariffViewModule module) {
    return new TariffViewModule_ProvideViewFactory(module);
  }

  // Both get and direct static calls go through here. A module built with a null view therefore
  // fails with NullPointerException on the first request, rather than later when the view is used.
  public static TariffViewContract.IView provideView(TariffViewModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
