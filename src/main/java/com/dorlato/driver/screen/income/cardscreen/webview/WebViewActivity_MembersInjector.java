/*
 * Fills the activity's injected presenter field: injectMembers takes one presenter from the
 * provider per call, and the static injectPresenter lets a component assign one it already built.
 * The field is written directly, so it must stay non-private and keep the name recorded in the
 * signature annotation.
 */
package com.dorlato.driver.screen.income.cardscreen.webview;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<WebViewPresenter> presenterProvider;

  public WebViewActivity_MembersInjector(Provider<WebViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<WebViewPresenter> presenterProvider) {
    return new WebViewActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.cardscreen.webview.WebViewActivity.presenter")
  public static void injectPresenter(WebViewActivity instance, WebViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
