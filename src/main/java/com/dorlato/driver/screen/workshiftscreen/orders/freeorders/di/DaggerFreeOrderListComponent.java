/*
 * Wires the free-order list screen. A Builder collects the view module, the API module and the
 * network component, and inject then gives a FreeOrderListFragment its presenter. Building runs
 * fragment, then presenter, then repositories, then the API, and each getter creates its object on
 * demand from the network component's Retrofit instance. Only the view sits behind a caching
 * provider, set up once in initialize. The presenter and repositories are built again on every
 * inject call, so fragments injected through one component share the view but not those objects.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.freeorders.di;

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
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListContract;
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListPresenter;
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFreeOrderListComponent implements FreeOrderListComponent {
  private GootaxApiModule gootaxApiModule;

  private NetworkComponent networkComponent;

  private Provider<FreeOrderListContract.IView> provideViewProvider;

  private DaggerFreeOrderListComponent(
      FreeOrderListModule freeOrderListModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    // The fields must be set before initialize runs, because the getters read them later during
    // injection.
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(freeOrderListModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs the module's provider method on each call, with no caching here, so each repository built
   * below gets the API from its own call. Fails with a NullPointerException if the network
   * component returns a null Retrofit.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(
        gootaxApiModule, Preconditions.checkNotNull(
            networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // Construction comes first, then field injection, so a ProfileRepository is never handed out
    // before its preferences and driver repositories are set.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private FreeOrderListPresenter getFreeOrderListPresenter() {
    // The view comes from the cached provider, so every presenter made by this component gets the
    // same IView instance.
    return injectFreeOrderListPresenter(
        FreeOrderListPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  private void initialize(final FreeOrderListModule freeOrderListModuleParam,
      final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    // DoubleCheck makes the module's provideView run at most once per component. Later get calls
    // return the first result.
    this.provideViewProvider = DoubleCheck.provider(FreeOrderListModule_ProvideViewFactory.create(freeOrderListModuleParam));
  }

  @Override
  public void inject(FreeOrderListFragment fragment) {
    injectFreeOrderListFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Each ProfileRepository gets its own new PreferencesRepository and CurrentDriverRepository,
    // with nothing shared between instances.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private FreeOrderListPresenter injectFreeOrderListPresenter(
      FreeOrderListPresenter instance) {
    FreeOrderListPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    FreeOrderListPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // This CurrentDriverRepository is a separate instance from the one placed inside the
    // ProfileRepository injected just above.
    FreeOrderListPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private FreeOrderListFragment injectFreeOrderListFragment(
      FreeOrderListFragment instance) {
    FreeOrderListFragment_MembersInjector.injectPresenter(instance, getFreeOrderListPresenter());
    return instance;
  }

  public static final class Builder {
    private FreeOrderListModule freeOrderListModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder freeOrderListModule(FreeOrderListModule freeOrderListModule) {
      this.freeOrderListModule = Preconditions.checkNotNull(freeOrderListModule);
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
     * The view module and the network component are required, and checkBuilderRequirement throws
     * IllegalStateException if either was never set. The API module is optional and is created
     * with its no-argument constructor when absent.
     */
    public FreeOrderListComponent build() {
      Preconditions.checkBuilderRequirement(freeOrderListModule, FreeOrderListModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerFreeOrderListComponent(freeOrderListModule, gootaxApiModule, networkComponent);
    }
  }
}
