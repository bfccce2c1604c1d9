/*
 * Gives Dagger a way to build TaxiServiceRepository instances. Each get() takes a GootaxApi from
 * the held provider and passes it to the constructor, so every call returns a new repository.
 */
package com.dorlato.driver.data.repositories.taxiservice;

import com.dorlato.driver.data.network.GootaxApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaxiServiceRepository_Factory implements Factory<TaxiServiceRepository> {
  private final Provider<GootaxApi> gootaxApiProvider;

  public TaxiServiceRepository_Factory(Provider<GootaxApi> gootaxApiProvider) {
    this.gootaxApiProvider = gootaxApiProvider;
  }

  @Override
  public TaxiServiceRepository get() {
    // The provider is queried on every call. The appPreferences field of the new repository stays
    // unset until one of its login methods runs.
    return newInstance(gootaxApiProvider.get());
  }

  public static TaxiServiceRepository_Factory create(Provider<GootaxApi> gootaxApiProvider) {
    return new TaxiServiceRepository_Factory(gootaxApiProvider);
  }

  public static TaxiServiceRepository newInstance(GootaxApi gootaxApi) {
    return new TaxiServiceRepository(gootaxApi);
  }
}
