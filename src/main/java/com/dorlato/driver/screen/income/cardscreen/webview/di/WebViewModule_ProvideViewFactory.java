/*
 * Turns WebViewModule.provideView into a Factory. Both get and the static provideView call the
 * module, and a null view fails with NullPointerException before it reaches the presenter.
 */
package com.dorlato.driver.screen.income.cardscreen.webview.di;

import com.dorlato.driver.screen.income.cardscreen.webview.WebViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewModule_ProvideViewFactory implements Factory<WebViewContract.IView> {
  private final WebViewModule module;

  public WebViewModule_ProvideViewFactory(WebViewModule module) {
    this.module = module;
  }

  @Override
  public WebViewContract.IView get() {
    return provideView(module);
  }

  public static WebViewModule_ProvideViewFactory create(WebViewModule module) {
    return new WebViewModule_ProvideViewFactory(module);
  }

  /**
   * This static form needs only the module instance, with no factory object.
   */
  public static WebViewContract.IView provideView(WebViewModule instance) {
    return Preconditions
        .checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
