/*
 * Builds the object graph for the web view screen. The Builder collects a WebViewModule, an
 * optional GootaxApiModule and a NetworkComponent, and inject then sets the activity's presenter.
 * Each inject call creates a new WebViewPresenter with a new ProfileRepository, which runs on a
 * GootaxApi made from the network component's Retrofit, and with fresh repositories. Only the view
 * is cached, through the provider set up in initialize, so every presenter built by one component
 * gets the same view.
 */
package com.dorlato.driver.screen.income.cardscreen.webview.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.income.cardscreen.webview.WebViewActivity;
import com.dorlato.driver.screen.income.cardscreen.webview.WebViewActivity_MembersInjector;
import com.dorlato.driver.screen.income.cardscreen.webview.WebViewContract;
import com.dorlato.driver.screen.income.cardscreen.webview.WebViewPresenter;
import com.dorlato.driver.screen.income.cardscreen.webview.WebViewPresenter_Factory;
import com.dorlato.driver.screen.income.cardscreen.webview.WebViewPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWebViewComponent implements WebViewComponent {
  /**
   * Scoped view provider. It is assigned in initialize, which the constructor calls, so it exists
   * before any inject call can use it.
   */
  private Provider<WebViewContract.IView> provideViewProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerWebViewComponent(
      WebViewModule webViewModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(webViewModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks networkComponent for Retrofit on every call. A null result fails here with the given
   * message instead of reaching the module.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(
        gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  /**
   * Each call makes a new presenter from the cached view and then fills its repository fields
   * through injectWebViewPresenter.
   */
  private WebViewPresenter getWebViewPresenter() {
    return injectWebViewPresenter(
        WebViewPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  private void initialize(
      final WebViewModule webViewModuleParam,
      final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    // DoubleCheck makes the module's provideView run at most once per component. Later get() calls
    // return that same view.
    this.provideViewProvider =
        DoubleCheck.provider(WebViewModule_ProvideViewFactory.create(webViewModuleParam));
  }

  @Override
  public void inject(WebViewActivity webViewActivity) {
    injectWebViewActivity(webViewActivity);
  }

  /**
   * Both repositories are new objects, so this profile repository and the presenter each hold
   * their own CurrentDriverRepository.
   */
  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private WebViewPresenter injectWebViewPresenter(WebViewPresenter instance) {
    // getProfileRepository also builds a new GootaxApi for this one presenter.
    WebViewPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    WebViewPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
    WebViewActivity_MembersInjector.injectPresenter(instance, getWebViewPresenter());
    return instance;
  }

  public static final class Builder {
    private WebViewModule webViewModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder webViewModule(WebViewModule webViewModule) {
      // A null argument is rejected here, when it is passed in, rather than later at build time.
      this.webViewModule = Preconditions.checkNotNull(webViewModule);
      return this;
    }

    public Builder gootaxApiModule(GootaxApiModule gootaxApiModule) {
      this.gootaxApiModule = Preconditions.checkNotNull(gootaxApiModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    /**
     * Build needs webViewModule and networkComponent and fails with IllegalStateException if
     * either is unset. A missing GootaxApiModule is replaced with a default instance.
     */
    public WebViewComponent build() {
      Preconditions.checkBuilderRequirement(webViewModule, WebViewModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerWebViewComponent(webViewModule, gootaxApiModule, networkComponent);
    }
  }
}
