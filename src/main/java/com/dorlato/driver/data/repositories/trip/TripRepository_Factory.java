/*
 * Builds TripRepository objects for the dependency graph. get() takes a GootaxApi from the
 * provider on each call and passes it to the constructor through newInstance, and create wraps a
 * provider in a new factory.
 */
package com.dorlato.driver.data.repositories.trip;

import com.dorlato.driver.data.network.GootaxApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripRepository_Factory implements Factory<TripRepository> {
  private final Provider<GootaxApi> gootaxApiProvider;

  public TripRepository_Factory(Provider<GootaxApi> gootaxApiProvider) {
    this.gootaxApiProvider = gootaxApiProvider;
  }

  @Override
  public TripRepository get() {
    return newInstance(gootaxApiProvider.get());
  }

  public static TripRepository_Factory create(Provider<GootaxApi> gootaxApiProvider) {
    return new TripRepository_Factory(gootaxApiProvider);
  }

  public static TripRepository newInstance(GootaxApi gootaxApi) {
    return new TripRepository(gootaxApi);
  }
}
