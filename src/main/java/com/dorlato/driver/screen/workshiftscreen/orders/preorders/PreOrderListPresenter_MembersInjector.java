/*
 * Fills the presenter's two repository fields from providers, for instances that already exist.
 * injectMembers fetches each repository once per call, the order repository first. The static
 * inject methods are the same ones the factory calls, so every field write goes through one place.
 * Both fields must stay non-private for these direct assignments to work.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PreOrderListPresenter_MembersInjector implements MembersInjector<PreOrderListPresenter> {
  private final Provider<OrderRepository> orderRepositoryProvider;
  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public PreOrderListPresenter_MembersInjector(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Static constructor used by the component. It stores the providers without calling them.
   */
  public static MembersInjector<PreOrderListPresenter> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new PreOrderListPresenter_MembersInjector(
        orderRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(PreOrderListPresenter instance) {
    // The providers are queried only at this point, so a presenter gets whatever instance each
    // provider yields at injection time.
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListPresenter.orderRepository")
  public static void injectOrderRepository(
      PreOrderListPresenter instance, OrderRepository orderRepository) {
    // Assigns directly with no null check, so a null repository shows up only when
    // loadPreOrderList runs.
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      PreOrderListPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    // initCurrentDriver reads this field, so it must be set before that call.
    instance.currentDriverRepository = currentDriverRepository;
  }
}
