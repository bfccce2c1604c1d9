/*
 * Builds the geo repository for AddressAdapter. The Builder takes a required NetworkGeoComponent
 * and an optional API module. inject() sets the adapter's geoRepository to a new GeoRepository
 * over a new API object made from the component's Retrofit. Nothing is cached, so each inject call
 * creates its own repository and API object.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper;

import com.dorlato.driver.data.network.GootaxGeoApi;
import com.dorlato.driver.data.repositories.geo.GeoRepository;
import com.dorlato.driver.di.GootaxGeoApiModule;
import com.dorlato.driver.di.GootaxGeoApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkGeoComponent;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerAddressAdapterComponent implements AddressAdapterComponent {
  private final GootaxGeoApiModule gootaxGeoApiModule;

  private final NetworkGeoComponent networkGeoComponent;

  private DaggerAddressAdapterComponent(GootaxGeoApiModule gootaxGeoApiModuleParam,
      NetworkGeoComponent networkGeoComponentParam) {
    this.gootaxGeoApiModule = gootaxGeoApiModuleParam;
    this.networkGeoComponent = networkGeoComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxGeoApi getGootaxGeoApi() {
    // A null Retrofit from the component throws a NullPointerException with this message.
    return GootaxGeoApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxGeoApiModule, Preconditions.checkNotNull(networkGeoComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private GeoRepository getGeoRepository() {
    return new GeoRepository(getGootaxGeoApi());
  }

  @Override
  public void inject(AddressAdapter adapter) {
    injectAddressAdapter(adapter);
  }

  private AddressAdapter injectAddressAdapter(AddressAdapter instance) {
    AddressAdapter_MembersInjector.injectGeoRepository(instance, getGeoRepository());
    return instance;
  }

  public static final class Builder {
    private GootaxGeoApiModule gootaxGeoApiModule;

    private NetworkGeoComponent networkGeoComponent;

    private Builder() {
    }

    public Builder gootaxGeoApiModule(GootaxGeoApiModule gootaxGeoApiModule) {
      // Null is rejected when it is set, not at build().
      this.gootaxGeoApiModule = Preconditions.checkNotNull(gootaxGeoApiModule);
      return this;
    }

    public Builder networkGeoComponent(NetworkGeoComponent networkGeoComponent) {
      this.networkGeoComponent = Preconditions.checkNotNull(networkGeoComponent);
      return this;
    }

    public AddressAdapterComponent build() {
      // A missing API module gets a default instance, while a missing NetworkGeoComponent makes
      // build() throw IllegalStateException.
      if (gootaxGeoApiModule == null) {
        this.gootaxGeoApiModule = new GootaxGeoApiModule();
      }
      Preconditions.checkBuilderRequirement(networkGeoComponent, NetworkGeoComponent.class);
      return new DaggerAddressAdapterComponent(gootaxGeoApiModule, networkGeoComponent);
    }
  }
}
