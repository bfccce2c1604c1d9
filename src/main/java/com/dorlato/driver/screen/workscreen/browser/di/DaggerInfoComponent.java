/*
 * Supplies an InfoFragment with a ready InfoPresenter. The Builder collects an InfoModule and a
 * NetworkComponent, which are required, and a GootaxApiModule, which is created if absent. inject
 * builds the presenter from the module's view plus order, profile and current-driver repositories.
 * Only the view provider is cached, so every inject reuses the same view but builds a new
 * presenter and new repositories, asking the module for a GootaxApi each time. Callers must go
 * through builder(), the setters, build() and then inject.
 */
package com.dorlato.driver.screen.workscreen.browser.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workscreen.browser.InfoContract;
import com.dorlato.driver.screen.workscreen.browser.InfoFragment;
import com.dorlato.driver.screen.workscreen.browser.InfoFragment_MembersInjector;
import com.dorlato.driver.screen.workscreen.browser.InfoPresenter;
import com.dorlato.driver.screen.workscreen.browser.InfoPresenter_Factory;
import com.dorlato.driver.screen.workscreen.browser.InfoPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInfoComponent implements InfoComponent {
  /**
   * Assigned once in initialize and wrapped in DoubleCheck, so the module's view is fetched on
   * first use and the same instance is returned for the life of this component.
   */
  private Provider<InfoContract.IView> provideViewProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerInfoComponent(InfoModule infoModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    // initialize reads only its parameters, but it must finish before inject, because
    // getInfoPresenter dereferences provideViewProvider.
    initialize(infoModuleParam, gootaxApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Retrofit is fetched from the network component on every call; if it returns null,
    // checkNotNull throws NullPointerException with this message instead of passing null into the
    // module.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new OrderRepository is built on each call, so repositories are not shared between
   * presenters.
   */
  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  /**
   * ProfileRepository is first constructed with the API and then gets its fields set, so its
   * constructor cannot rely on those fields.
   */
  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  /**
   * The view comes from the cached provider, so presenters created by repeated inject calls all
   * receive the same view object.
   */
  private InfoPresenter getInfoPresenter() {
    return injectInfoPresenter(InfoPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final InfoModule infoModuleParam,
      final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(InfoModule_ProvideViewFactory.create(infoModuleParam));
  }

  @Override
  public void inject(InfoFragment infoFragment) {
    injectInfoFragment(infoFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Each ProfileRepository gets its own new PreferencesRepository and CurrentDriverRepository.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private InfoPresenter injectInfoPresenter(InfoPresenter instance) {
    // Order matters only in that all three fields are set before the presenter is returned. The
    // presenter's CurrentDriverRepository is a separate instance from the one inside its
    // ProfileRepository.
    InfoPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    InfoPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    InfoPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private InfoFragment injectInfoFragment(InfoFragment instance) {
    // Sets the fragment's presenter field; calling inject again replaces it with a brand-new
    // presenter.
    InfoFragment_MembersInjector.injectPresenter(instance, getInfoPresenter());
    return instance;
  }

  public static final class Builder {
    private InfoModule infoModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder infoModule(InfoModule infoModule) {
      // Null is rejected at once with NullPointerException; a module that was never set is caught
      // later, in build.
      this.infoModule = Preconditions.checkNotNull(infoModule);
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
     * InfoModule and NetworkComponent have no default and throw IllegalStateException naming the
     * missing type. GootaxApiModule falls back to a no-argument instance.
     */
    public InfoComponent build() {
      if (infoModule == null) {
        throw new IllegalStateException(InfoModule.class.getCanonicalName() + " must be set");
      }
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      if (networkComponent == null) {
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInfoComponent(infoModule, gootaxApiModule, networkComponent);
    }
  }
}
