/*
 * Adapts GootaxGeoApiModule's provideGootaxApi method to Dagger's Factory interface so a component
 * can obtain a GootaxGeoApi on demand. Each get() pulls a Retrofit from its provider and passes it
 * to the module. Nothing is cached here, so sharing depends on how the component wraps this
 * factory.
 */
package com.dorlato.driver.di;

import com.dorlato.driver.data.network.GootaxGeoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GootaxGeoApiModule_ProvideGootaxApiFactory implements Factory<GootaxGeoApi> {
  private final GootaxGeoApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public GootaxGeoApiModule_ProvideGootaxApiFactory(
      GootaxGeoApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GootaxGeoApi get() {
    // Retrofit is resolved at each call, not at construction.
    return provideGootaxApi(module, retrofitProvider.get());
  }

  public static GootaxGeoApiModule_ProvideGootaxApiFactory create(
      GootaxGeoApiModule module, Provider<Retrofit> retrofitProvider) {
    return new GootaxGeoApiModule_ProvideGootaxApiFactory(module, retrofitProvider);
  }

  public static GootaxGeoApi provideGootaxApi(GootaxGeoApiModule instance, Retrofit retrofit) {
    // A null result from the module throws a NullPointerException with this message, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNull(
        instance.provideGootaxApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
