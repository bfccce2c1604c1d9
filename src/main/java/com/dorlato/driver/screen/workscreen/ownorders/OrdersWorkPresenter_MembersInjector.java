/*
 * Fills the two injected fields of an OrdersWorkPresenter: the current driver repository and the
 * order repository. The values come from the providers given at creation. injectMembers takes one
 * value from each provider per call and assigns them in that order. The static inject methods let
 * a caller assign a value it already holds, without providers.
 */
package com.dorlato.driver.screen.workscreen.ownorders;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OrdersWorkPresenter_MembersInjector implements MembersInjector<OrdersWorkPresenter> {
  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public OrdersWorkPresenter_MembersInjector(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  public static MembersInjector<OrdersWorkPresenter> create(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new OrdersWorkPresenter_MembersInjector(currentDriverRepositoryProvider, orderRepositoryProvider);
  }

  @Override
  public void injectMembers(OrdersWorkPresenter instance) {
    // Each call fetches new values, so a presenter injected twice gets whatever the providers
    // return at that moment, possibly different instances.
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(OrdersWorkPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    // This is a direct field write, so the field must be non-private and non-final for this class
    // to compile.
    instance.currentDriverRepository = currentDriverRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkPresenter.orderRepository")
  public static void injectOrderRepository(OrdersWorkPresenter instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }
}
