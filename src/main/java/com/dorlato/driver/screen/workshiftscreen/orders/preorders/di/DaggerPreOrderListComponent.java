/*
 * Wires a PreOrderListFragment to its presenter. inject builds a PreOrderListPresenter around the
 * view held by PreOrderListModule. It then fills the presenter's order repository, backed by a
 * GootaxApi made from the NetworkComponent's Retrofit, and gives it a new CurrentDriverRepository.
 * Only the view provider is cached, so every inject call reuses the same view but creates a new
 * presenter and a new OrderRepository. Builder.build needs a PreOrderListModule and a
 * NetworkComponent, and falls back to a new GootaxApiModule when none is given.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListContract;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListPresenter;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerPreOrderListComponent implements PreOrderListComponent {
  /**
   * Wrapped in DoubleCheck, so provideView runs at most once per component and later get calls
   * return that same view.
   */
  private Provider<PreOrderListContract.IView> provideViewProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerPreOrderListComponent(
      PreOrderListModule preOrderListModule,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(preOrderListModule, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the NetworkComponent for Retrofit on every call and throws NullPointerException if it
   * returns null. It then hands Retrofit and the module to provideGootaxApi.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(
        gootaxApiModule,
        Preconditions.checkNotNull(
            networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  /**
   * The presenter is constructed with the view first and only then gets its repositories by field
   * injection, so its constructor cannot use them yet.
   */
  private PreOrderListPresenter getPreOrderListPresenter() {
    return injectPreOrderListPresenter(
        PreOrderListPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  /**
   * Only the view needs a stored provider, because the API, the repositories and the presenter are
   * built on demand in the getters above.
   */
  private void initialize(
      final PreOrderListModule preOrderListModule,
      final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    this.provideViewProvider =
        DoubleCheck.provider(PreOrderListModule_ProvideViewFactory.create(preOrderListModule));
  }

  @Override
  public void inject(PreOrderListFragment fragment) {
    injectPreOrderListFragment(fragment);
  }

  /**
   * Runs on every presenter creation, so each presenter gets its own OrderRepository and its own
   * no-argument CurrentDriverRepository.
   */
  private PreOrderListPresenter injectPreOrderListPresenter(PreOrderListPresenter instance) {
    PreOrderListPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    PreOrderListPresenter_MembersInjector.injectCurrentDriverRepository(
        instance, new CurrentDriverRepository());
    return instance;
  }

  private PreOrderListFragment injectPreOrderListFragment(PreOrderListFragment instance) {
    PreOrderListFragment_MembersInjector.injectPresenter(instance, getPreOrderListPresenter());
    return instance;
  }

  public static final class Builder {
    private PreOrderListModule preOrderListModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {}

    public Builder preOrderListModule(PreOrderListModule preOrderListModule) {
      this.preOrderListModule = Preconditions.checkNotNull(preOrderListModule);
      return this;
    }

    public Builder gootaxApiModule(GootaxApiModule gootaxApiModule) {
      this.gootaxApiModule = Preconditions.checkNotNull(gootaxApiModule);
      return this;
    }

    /**
     * Each setter rejects null with NullPointerException, so a required dependency can only be
     * missing if its setter was never called.
     */
    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    /**
     * A missing preOrderListModule or networkComponent makes checkBuilderRequirement throw
     * IllegalStateException. Only gootaxApiModule is optional.
     */
    public PreOrderListComponent build() {
      Preconditions.checkBuilderRequirement(preOrderListModule, PreOrderListModule.class);
      if (gootaxApiModule == null) {
        gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerPreOrderListComponent(preOrderListModule, gootaxApiModule, networkComponent);
    }
  }
}
