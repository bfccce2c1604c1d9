/*
 * Builds and injects the two repositories of a SendRouteService. The network component is required
 * from the builder, and the API module defaults when omitted. Each inject call creates a new order
 * repository, backed by a new API object made from the network component's Retrofit, and a new
 * current-driver repository. No instance is kept between calls.
 */
package com.dorlato.driver.data.services.components;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.services.SendRouteService;
import com.dorlato.driver.data.services.SendRouteService_MembersInjector;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.internal.Preconditions;

public final class DaggerSendRouteServiceComponent implements SendRouteServiceComponent {
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerSendRouteServiceComponent(GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // If the network component returns a null Retrofit, checkNotNull throws with this message
    // instead of passing null to the module.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    // The order repository is built only through its constructor, and no field injection follows.
    return new OrderRepository(getGootaxApi());
  }

  @Override
  public void inject(SendRouteService service) {
    injectSendRouteService(service);
  }

  private SendRouteService injectSendRouteService(SendRouteService instance) {
    // The fields are written through the injector's static helpers rather than its provider-based
    // injectMembers.
    SendRouteService_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    SendRouteService_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  public static final class Builder {
    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder gootaxApiModule(GootaxApiModule gootaxApiModule) {
      this.gootaxApiModule = Preconditions.checkNotNull(gootaxApiModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    public SendRouteServiceComponent build() {
      // A default API module is used when none was set through the builder.
      if(gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      // This throws IllegalStateException if networkComponent was never called on the builder.
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerSendRouteServiceComponent(gootaxApiModule, networkComponent);
    }
  }
}
