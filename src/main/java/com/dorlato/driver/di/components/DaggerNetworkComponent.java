/*
 * Builds the objects behind NetworkComponent: a Context from AppModule, an OkHttpClient from
 * NetworkModule that receives that Context, and a Retrofit that receives that client. The private
 * constructor wires the three providers once, and each is wrapped in DoubleCheck, so nothing is
 * created until retrofit() is first called, and each object is then reused for the life of this
 * component instance. Builder is the only way in; it needs an AppModule and supplies a default
 * NetworkModule.
 */
package com.dorlato.driver.di.components;

import android.content.Context;

import com.dorlato.driver.di.AppModule;
import com.dorlato.driver.di.AppModule_ProvideContextFactory;
import com.dorlato.driver.di.NetworkModule;
import com.dorlato.driver.di.NetworkModule_ProvideOkHttpClientFactory;
import com.dorlato.driver.di.NetworkModule_ProvideRetrofitFactory;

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
public final class DaggerNetworkComponent implements NetworkComponent {
  private Provider<Context> provideContextProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Retrofit> provideRetrofitProvider;

  private DaggerNetworkComponent(AppModule appModuleParam, NetworkModule networkModuleParam) {
    initialize(appModuleParam, networkModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final NetworkModule networkModuleParam) {
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    // Must follow the context line, because this factory captures provideContextProvider; swapping
    // the two lines would pass it null.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideContextProvider));
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideOkHttpClientProvider));
  }

  @Override
  public Retrofit retrofit() {
    // The first call builds the Context, then the client, then Retrofit; later calls return the
    // same Retrofit instance.
    return provideRetrofitProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public NetworkComponent build() {
      // Throws IllegalStateException when appModule(...) was never called.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerNetworkComponent(appModule, networkModule);
    }
  }
}
