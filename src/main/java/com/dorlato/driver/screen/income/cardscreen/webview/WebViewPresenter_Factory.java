/*
 * Builds a WebViewPresenter for a Dagger graph: get calls the constructor with the view, then
 * fills the two repository fields through the members injector. Each get call yields a new
 * presenter and pulls fresh values from all three providers.
 */
package com.dorlato.driver.screen.income.cardscreen.webview;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewPresenter_Factory implements Factory<WebViewPresenter> {
  private final Provider<WebViewContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public WebViewPresenter_Factory(Provider<WebViewContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public WebViewPresenter get() {
    // Construction comes before field injection, so the repositories are still null inside the
    // presenter's constructor.
    WebViewPresenter instance = newInstance(viewProvider.get());
    WebViewPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    WebViewPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them; values are only fetched when get runs.
   */
  public static WebViewPresenter_Factory create(Provider<WebViewContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new WebViewPresenter_Factory(viewProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Lets a component create the presenter without providers and inject the fields itself.
   */
  public static WebViewPresenter newInstance(WebViewContract.IView view) {
    return new WebViewPresenter(view);
  }
}
