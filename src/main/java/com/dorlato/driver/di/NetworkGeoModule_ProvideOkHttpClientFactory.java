/*
 * Adapts NetworkGeoModule's OkHttpClient provides method to Dagger's Factory interface. Each get()
 * resolves a Context from its provider, hands it to the module, and rejects a null client. Nothing
 * is cached here, so each call may build a new client unless the component wraps this factory.
 */
package com.dorlato.driver.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkGeoModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkGeoModule module;

  private final Provider<Context> contextProvider;

  public NetworkGeoModule_ProvideOkHttpClientFactory(
      NetworkGeoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Context is fetched on each call, so the provider decides whether it is shared.
    return provideOkHttpClient(module, contextProvider.get());
  }

  public static NetworkGeoModule_ProvideOkHttpClientFactory create(
      NetworkGeoModule module, Provider<Context> contextProvider) {
    return new NetworkGeoModule_ProvideOkHttpClientFactory(module, contextProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkGeoModule instance, Context context) {
    // A null client throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
