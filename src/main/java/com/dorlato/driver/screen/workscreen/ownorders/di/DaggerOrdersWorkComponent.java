/*
 * Builds the object graph for OrdersWorkFragment. inject creates an OrdersWorkPresenter around the
 * view from OrdersWorkModule, fills its two repositories and sets it on the fragment. The view
 * provider is created once in initialize and wrapped in DoubleCheck, so every presenter from one
 * component gets the same view. Everything else is made fresh on each inject: a new
 * CurrentDriverRepository, and an OrderRepository over a GootaxApi built from the
 * NetworkComponent's Retrofit at that moment. Components are created only through Builder.
 */
package com.dorlato.driver.screen.workscreen.ownorders.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkContract;
import com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkFragment;
import com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkFragment_MembersInjector;
import com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkPresenter;
import com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkPresenter_Factory;
import com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires OrdersWorkFragment to its presenter; the view comes from OrdersWorkModule and Retrofit
 * from NetworkComponent.
 */
public final class DaggerOrdersWorkComponent implements OrdersWorkComponent {
  private final NetworkComponent networkComponent;

  /**
   * Not final because it is assigned in initialize, after the constructor has set the other
   * fields.
   */
  private Provider<OrdersWorkContract.IView> provideViewProvider;

  private final GootaxApiModule gootaxApiModule;

  private DaggerOrdersWorkComponent(
      OrdersWorkModule ordersWorkModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(ordersWorkModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the network component for Retrofit on every call. A null Retrofit throws
   * NullPointerException here instead of being passed to the module.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(
        gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  @SuppressWarnings("unchecked")
  private OrdersWorkPresenter getOrdersWorkPresenter() {
    // The view comes from the cached provider. The repository fields are set only after
    // construction, so the presenter constructor cannot rely on them.
    return injectOrdersWorkPresenter(
        OrdersWorkPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final OrdersWorkModule ordersWorkModuleParam,
      final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    // DoubleCheck keeps the first result of the module factory, thread-safely, for the life of
    // this component.
    this.provideViewProvider =
        DoubleCheck.provider(OrdersWorkModule_ProvideViewFactory.create(ordersWorkModuleParam));
  }

  @Override
  public void inject(OrdersWorkFragment fragment) {
    injectOrdersWorkFragment(fragment);
  }

  private OrdersWorkPresenter injectOrdersWorkPresenter(OrdersWorkPresenter instance) {
    // CurrentDriverRepository is built with its no-argument constructor rather than taken from a
    // provider, so each injection gets its own instance.
    OrdersWorkPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    OrdersWorkPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    return instance;
  }

  private OrdersWorkFragment injectOrdersWorkFragment(OrdersWorkFragment instance) {
    // Each inject builds a new presenter. The returned fragment is used only for chaining inside
    // this class.
    OrdersWorkFragment_MembersInjector.injectPresenter(instance, getOrdersWorkPresenter());
    return instance;
  }

  public static final class Builder {
    private OrdersWorkModule ordersWorkModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder ordersWorkModule(OrdersWorkModule ordersWorkModule) {
      // A null argument throws NullPointerException at once, so leaving a setter uncalled is the
      // only way to reach the build-time check.
      this.ordersWorkModule = Preconditions.checkNotNull(ordersWorkModule);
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
     * ordersWorkModule and networkComponent are required and throw IllegalStateException if
     * unset; gootaxApiModule falls back to a default instance.
     */
    public OrdersWorkComponent build() {
      Preconditions.checkBuilderRequirement(ordersWorkModule, OrdersWorkModule.class);
      // Example: builder().ordersWorkModule(m).networkComponent(n).build() succeeds and uses a new
      // GootaxApiModule.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerOrdersWorkComponent(ordersWorkModule, gootaxApiModule, networkComponent);
    }
  }
}
