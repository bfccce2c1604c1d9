/*
 * Fills OrderMapFragment's two @Inject fields from providers. injectMembers takes one value from
 * each provider and assigns the presenter first, then the order repository, straight to the
 * fragment's package-visible fields. The static inject methods let callers set a single field on
 * their own.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap;

import com.dorlato.driver.data.repositories.order.OrderRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OrderMapFragment_MembersInjector implements MembersInjector<OrderMapFragment> {
  private final Provider<OrderMapPresenter> presenterProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public OrderMapFragment_MembersInjector(Provider<OrderMapPresenter> presenterProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  public static MembersInjector<OrderMapFragment> create(
      Provider<OrderMapPresenter> presenterProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new OrderMapFragment_MembersInjector(presenterProvider, orderRepositoryProvider);
  }

  /**
   * Each call pulls fresh values from the providers, so whether the fragment shares instances
   * depends on how those providers are scoped.
   */
  @Override
  public void injectMembers(OrderMapFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapFragment.presenter")
  public static void injectPresenter(OrderMapFragment instance, OrderMapPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapFragment.orderRepository")
  public static void injectOrderRepository(OrderMapFragment instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }
}
