/*
 * Assembles the Retrofit exposed by NetworkGeoComponent from three chained, memoized providers:
 * AppModule supplies the Context, NetworkGeoModule turns it into an OkHttpClient, and
 * NetworkGeoModule builds Retrofit on that client. Because DoubleCheck holds each provider, a
 * component instance creates every object at most once and only on demand. The builder requires an
 * AppModule and falls back to a new NetworkGeoModule.
 */
package com.dorlato.driver.di.components;

import android.content.Context;

import com.dorlato.driver.di.AppModule;
import com.dorlato.driver.di.AppModule_ProvideContextFactory;
import com.dorlato.driver.di.NetworkGeoModule;
import com.dorlato.driver.di.NetworkGeoModule_ProvideOkHttpClientFactory;
import com.dorlato.driver.di.NetworkGeoModule_ProvideRetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerNetworkGeoComponent implements NetworkGeoComponent {
  private Provider<Context> provideContextProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private DaggerNetworkGeoComponent(AppModule appModuleParam,
      NetworkGeoModule networkGeoModuleParam) {

    initialize(appModuleParam, networkGeoModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final NetworkGeoModule networkGeoModuleParam) {
    // Set first, because the client factory on the next line takes this provider as its input.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkGeoModule_ProvideOkHttpClientFactory.create(networkGeoModuleParam, provideContextProvider));
    // Depends on provideOkHttpClientProvider, so it has to stay last.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkGeoModule_ProvideRetrofitFactory.create(networkGeoModuleParam, provideOkHttpClientProvider));
  }

  @Override
  public Retrofit retrofit() {
    return provideRetrofitProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkGeoModule networkGeoModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional; a null argument throws NullPointerException instead of falling back to the default
     * module.
     */
    public Builder networkGeoModule(NetworkGeoModule networkGeoModule) {
      this.networkGeoModule = Preconditions.checkNotNull(networkGeoModule);
      return this;
    }

    public NetworkGeoComponent build() {
      // An AppModule is mandatory because the Context provider cannot be built without it.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (networkGeoModule == null) {
        this.networkGeoModule = new NetworkGeoModule();
      }
      return new DaggerNetworkGeoComponent(appModule, networkGeoModule);
    }
  }
}
