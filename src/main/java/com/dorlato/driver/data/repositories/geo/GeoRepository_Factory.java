/*
 * Gives Dagger a way to build GeoRepository instances. Each get() takes a GootaxGeoApi from the
 * held provider and passes it to the constructor, so every call returns a new repository.
 */
package com.dorlato.driver.data.repositories.geo;

import com.dorlato.driver.data.network.GootaxGeoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoRepository_Factory implements Factory<GeoRepository> {
  private final Provider<GootaxGeoApi> gootaxApiProvider;

  public GeoRepository_Factory(Provider<GootaxGeoApi> gootaxApiProvider) {
    this.gootaxApiProvider = gootaxApiProvider;
  }

  @Override
  public GeoRepository get() {
    // The provider is queried on every call. Whether the api is shared across repositories depends
    // on how that provider is bound.
    return newInstance(gootaxApiProvider.get());
  }

  public static GeoRepository_Factory create(Provider<GootaxGeoApi> gootaxApiProvider) {
    return new GeoRepository_Factory(gootaxApiProvider);
  }

  public static GeoRepository newInstance(GootaxGeoApi gootaxApi) {
    return new GeoRepository(gootaxApi);
  }
}
