/*
 * Builds the object graph for the own-order list screen. The builder collects the view module, the
 * API module and the network component, and inject() gives a fragment a new presenter. Each
 * presenter gets the cached view, a new CurrentDriverRepository and a new OrderRepository. That
 * repository wraps a GootaxApi built from the network component's Retrofit instance. Only the view
 * is kept between calls, through a double-checked provider made in the constructor.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.ownorders.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.OwnOrderListContract;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.OwnOrderListFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.OwnOrderListFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.OwnOrderListPresenter;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.OwnOrderListPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.OwnOrderListPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOwnOrderListComponent implements OwnOrderListComponent {
  private final NetworkComponent networkComponent;

  /**
   * Wrapped in DoubleCheck, so the module's view is read once and the same instance goes to every
   * presenter this component creates.
   */
  private Provider<OwnOrderListContract.IView> provideViewProvider;

  private final GootaxApiModule gootaxApiModule;

  private DaggerOwnOrderListComponent(
      OwnOrderListModule ownOrderListModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    // Runs after both fields are set, so the view provider exists before any inject() call reads
    // it.
    initialize(ownOrderListModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new API object on each call, and throws a NullPointerException if the network
   * component returns a null Retrofit.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(
        gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  @SuppressWarnings("unchecked")
  private OwnOrderListPresenter getOwnOrderListPresenter() {
    // The presenter is built with the view first, and its repositories are set afterwards by field
    // injection, so they are still null inside its constructor.
    return injectOwnOrderListPresenter(
        OwnOrderListPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final OwnOrderListModule ownOrderListModuleParam,
      final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    this.provideViewProvider =
        DoubleCheck.provider(OwnOrderListModule_ProvideViewFactory.create(ownOrderListModuleParam));
  }

  @Override
  public void inject(OwnOrderListFragment fragment) {
    injectOwnOrderListFragment(fragment);
  }

  private OwnOrderListPresenter injectOwnOrderListPresenter(OwnOrderListPresenter instance) {
    // A new driver repository is made for each presenter, so no instance is shared between
    // injections.
    OwnOrderListPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    OwnOrderListPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    return instance;
  }

  private OwnOrderListFragment injectOwnOrderListFragment(OwnOrderListFragment instance) {
    // Each fragment injection builds a separate presenter and its own repository chain.
    OwnOrderListFragment_MembersInjector.injectPresenter(instance, getOwnOrderListPresenter());
    return instance;
  }

  public static final class Builder {
    private OwnOrderListModule ownOrderListModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder ownOrderListModule(OwnOrderListModule ownOrderListModule) {
      // The setters reject null at once with a NullPointerException, so a null module can't reach
      // build().
      this.ownOrderListModule = Preconditions.checkNotNull(ownOrderListModule);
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
     * The view module and the network component are required, and build() throws an
     * IllegalStateException naming whichever is missing. The API module falls back to a default
     * instance.
     */
    public OwnOrderListComponent build() {
      Preconditions.checkBuilderRequirement(ownOrderListModule, OwnOrderListModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerOwnOrderListComponent(ownOrderListModule, gootaxApiModule, networkComponent);
    }
  }
}
