/*
 * Builds the object graph for OrdersFragment. The builder collects an OrdersModule, a
 * NetworkComponent and an optional GootaxApiModule, and each inject call then wires a freshly
 * built OrdersPresenter into the fragment. The view comes from a provider that is cached once per
 * component. The presenter, ProfileRepository, GootaxApi and every CurrentDriverRepository and
 * PreferencesRepository are created anew on each request. Dependencies run fragment, then
 * presenter, then ProfileRepository, then GootaxApi, then the Retrofit instance exposed by
 * NetworkComponent.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.orders.OrdersContract;
import com.dorlato.driver.screen.workshiftscreen.orders.OrdersFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.OrdersFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.orders.OrdersPresenter;
import com.dorlato.driver.screen.workshiftscreen.orders.OrdersPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.orders.OrdersPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOrdersComponent implements OrdersComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  /**
   * Wrapped in DoubleCheck, so every presenter this component builds receives the same view
   * instance.
   */
  private Provider<OrdersContract.IView> provideViewProvider;

  private DaggerOrdersComponent(OrdersModule ordersModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    // initialize must run inside the constructor so that provideViewProvider is set before any
    // inject call reads it.
    initialize(ordersModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private GootaxApi getGootaxApi() {
    // Asks the NetworkComponent for its Retrofit on every call. A null Retrofit throws
    // NullPointerException with this message and never reaches the module.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private ProfileRepository getProfileRepository() {
    // Each call builds a new ProfileRepository around a new GootaxApi and then fills its
    // field-injected repositories.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  @SuppressWarnings("unchecked")
  private OrdersPresenter getOrdersPresenter() {
    // Passes the cached view to the constructor, then fills the presenter's fields, so each call
    // yields a separate presenter.
    return injectOrdersPresenter(OrdersPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final OrdersModule ordersModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // DoubleCheck keeps the first value returned by OrdersModule.provideView, and later get calls
    // return it without calling the module again.
    this.provideViewProvider = DoubleCheck.provider(OrdersModule_ProvideViewFactory.create(ordersModuleParam));
  }

  @Override
  public void inject(OrdersFragment fragment) {
    // The fragment's presenter field is overwritten on every inject call with a newly built
    // presenter.
    injectOrdersFragment(fragment);
  }

  @SuppressWarnings("unchecked")
  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Both dependencies are created with new here, so this ProfileRepository does not share them
    // with the presenter's own CurrentDriverRepository.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  @SuppressWarnings("unchecked")
  private OrdersPresenter injectOrdersPresenter(OrdersPresenter instance) {
    // This CurrentDriverRepository is a separate instance from the one given to the
    // ProfileRepository on the next line.
    OrdersPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    OrdersPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    return instance;
  }

  @SuppressWarnings("unchecked")
  private OrdersFragment injectOrdersFragment(OrdersFragment instance) {
    OrdersFragment_MembersInjector.injectPresenter(instance, getOrdersPresenter());
    return instance;
  }

  /**
   * Each setter rejects null with NullPointerException, so a module can be absent at build time
   * only if its setter was never called.
   */
  public static final class Builder {
    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private OrdersModule ordersModule;

    private Builder() {
    }

    public Builder ordersModule(OrdersModule ordersModule) {
      this.ordersModule = Preconditions.checkNotNull(ordersModule);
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

    public OrdersComponent build() {
      // ordersModule and networkComponent are mandatory, and checkBuilderRequirement throws
      // IllegalStateException if either was never set. Only gootaxApiModule falls back to a
      // default instance.
      Preconditions.checkBuilderRequirement(ordersModule, OrdersModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerOrdersComponent(ordersModule, gootaxApiModule, networkComponent);
    }
  }
}
