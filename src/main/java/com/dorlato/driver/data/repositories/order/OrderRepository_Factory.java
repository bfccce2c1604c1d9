/*
 * Gives Dagger a way to build OrderRepository instances. Each get() takes a GootaxApi from the
 * held provider and passes it to the constructor, so every call returns a new repository.
 */
package com.dorlato.driver.data.repositories.order;

import com.dorlato.driver.data.network.GootaxApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderRepository_Factory implements Factory<OrderRepository> {
  private final Provider<GootaxApi> gootaxApiProvider;

  public OrderRepository_Factory(Provider<GootaxApi> gootaxApiProvider) {
    this.gootaxApiProvider = gootaxApiProvider;
  }

  @Override
  public OrderRepository get() {
    // The provider is queried on every call. Whether the api is shared across repositories depends
    // on that provider's binding.
    return newInstance(gootaxApiProvider.get());
  }

  public static OrderRepository_Factory create(Provider<GootaxApi> gootaxApiProvider) {
    return new OrderRepository_Factory(gootaxApiProvider);
  }

  public static OrderRepository newInstance(GootaxApi gootaxApi) {
    return new OrderRepository(gootaxApi);
  }
}
