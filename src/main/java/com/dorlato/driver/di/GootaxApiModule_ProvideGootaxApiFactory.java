/*
 * Adapts GootaxApiModule's provides method to Dagger's Factory interface so a component can obtain
 * a GootaxApi on demand. Each get() pulls a Retrofit from its provider and passes it to the
 * module. Nothing is cached here, so whether callers share one GootaxApi depends on how the
 * component wraps this factory.
 */
package com.dorlato.driver.di;

import com.dorlato.driver.data.network.GootaxApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GootaxApiModule_ProvideGootaxApiFactory implements Factory<GootaxApi> {
  private final GootaxApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public GootaxApiModule_ProvideGootaxApiFactory(
      GootaxApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GootaxApi get() {
    // Retrofit is resolved at each call, not at construction.
    return provideGootaxApi(module, retrofitProvider.get());
  }

  public static GootaxApiModule_ProvideGootaxApiFactory create(
      GootaxApiModule module, Provider<Retrofit> retrofitProvider) {
    return new GootaxApiModule_ProvideGootaxApiFactory(module, retrofitProvider);
  }

  public static GootaxApi provideGootaxApi(GootaxApiModule instance, Retrofit retrofit) {
    // A null result from the module throws a NullPointerException with this message, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNull(
        instance.provideGootaxApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
