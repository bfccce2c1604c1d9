/*
 * Sets OrdersFragment.presenter from a provider. injectMembers fetches one presenter per call, and
 * the static injectPresenter lets a component assign a presenter it built itself.
 */
package com.dorlato.driver.screen.workshiftscreen.orders;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OrdersFragment_MembersInjector implements MembersInjector<OrdersFragment> {
  private final Provider<OrdersPresenter> presenterProvider;

  public OrdersFragment_MembersInjector(Provider<OrdersPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrdersFragment> create(
      Provider<OrdersPresenter> presenterProvider) {
    return new OrdersFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrdersFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.OrdersFragment.presenter")
  public static void injectPresenter(OrdersFragment instance, OrdersPresenter presenter) {
    // Writes the package-private field directly, which is why this class must sit in
    // OrdersFragment's package.
    instance.presenter = presenter;
  }
}
