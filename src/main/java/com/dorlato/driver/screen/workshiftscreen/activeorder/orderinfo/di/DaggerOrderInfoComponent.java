/*
 * Wires an OrderInfoFragment to its presenter with Dagger. The Builder collects the view module,
 * an optional API module and a NetworkComponent, and build() passes them to the private
 * constructor. inject() sets the fragment's presenter, which gets the view cached by
 * provideViewProvider and then an order repository, a current-driver repository and a profile
 * repository. Each repository and API object is created anew on every request from the
 * NetworkComponent's Retrofit instance. Only the view is cached for the component's lifetime.
 * build() must succeed before inject() can run, because all state is set in the constructor.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.di;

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
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoContract;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoFragment;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoPresenter;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerOrderInfoComponent implements OrderInfoComponent {
  /**
   * Wrapped in DoubleCheck, so the module's view is fetched once and the same instance goes to
   * every presenter this component builds.
   */
  private Provider<OrderInfoContract.IView> provideViewProvider;
  private final GootaxApiModule gootaxApiModule;
  private final NetworkComponent networkComponent;

  private DaggerOrderInfoComponent(OrderInfoModule orderInfoModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.gootaxApiModule = gootaxApiModuleParam;
    this.networkComponent = networkComponentParam;
    // Runs after both final fields are assigned and sets up the cached view provider, which
    // getOrderInfoPresenter depends on.
    initialize(orderInfoModuleParam,gootaxApiModuleParam,networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Creates a new API object on each call from the module and the NetworkComponent's Retrofit
    // instance. A null Retrofit fails fast with a NullPointerException carrying this message.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // The repository comes from its factory, and its field dependencies are set before it is
    // returned.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private OrderInfoPresenter getOrderInfoPresenter() {
    // provideViewProvider.get() returns the cached view, so every presenter from this component
    // targets the same view. The repositories are injected after construction.
    return injectOrderInfoPresenter(OrderInfoPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final OrderInfoModule orderInfoModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(OrderInfoModule_ProvideViewFactory.create(orderInfoModuleParam));
  }

  @Override
  public void inject(OrderInfoFragment orderInfoFragment) {
    injectOrderInfoFragment(orderInfoFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Both repositories are created with new on each call rather than taken from a shared
    // instance.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private OrderInfoPresenter injectOrderInfoPresenter(OrderInfoPresenter instance) {
    // Each call builds its own order and profile repositories, and each is backed by a separate
    // API object from getGootaxApi.
    OrderInfoPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    OrderInfoPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    OrderInfoPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    return instance;
  }

  private OrderInfoFragment injectOrderInfoFragment(OrderInfoFragment instance) {
    // Building the presenter here pulls in the whole graph: the view, the API objects and all the
    // repositories.
    OrderInfoFragment_MembersInjector.injectPresenter(instance, getOrderInfoPresenter());
    return instance;
  }

  public static final class Builder {
    private OrderInfoModule orderInfoModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder orderInfoModule(OrderInfoModule orderInfoModule) {
      // A null module is rejected with a NullPointerException when it is set, not later at
      // build().
      this.orderInfoModule = Preconditions.checkNotNull(orderInfoModule);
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

    public OrderInfoComponent build() {
      // The view module and NetworkComponent are required, and a missing one makes build() throw
      // IllegalStateException. A missing API module is replaced by a default instance.
      Preconditions.checkBuilderRequirement(orderInfoModule, OrderInfoModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerOrderInfoComponent(orderInfoModule, gootaxApiModule, networkComponent);
    }
  }
}
