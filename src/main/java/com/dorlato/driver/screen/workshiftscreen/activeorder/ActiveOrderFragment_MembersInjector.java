/*
 * Sets the presenter and order repository fields of an existing ActiveOrderFragment from two
 * Dagger providers. The providers are stored at construction and queried only when injectMembers
 * runs.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder;

import com.dorlato.driver.data.repositories.order.OrderRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ActiveOrderFragment_MembersInjector implements MembersInjector<ActiveOrderFragment> {
  private final Provider<ActiveOrderPresenter> presenterProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public ActiveOrderFragment_MembersInjector(Provider<ActiveOrderPresenter> presenterProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  public static MembersInjector<ActiveOrderFragment> create(
      Provider<ActiveOrderPresenter> presenterProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new ActiveOrderFragment_MembersInjector(presenterProvider, orderRepositoryProvider);
  }

  @Override
  public void injectMembers(ActiveOrderFragment instance) {
    // The presenter is fetched and assigned before the repository, and both are written without a
    // null check; repeated calls replace both fields.
    injectPresenter(instance, presenterProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
  }

  /**
   * Writes the field named in the annotation directly, so ActiveOrderFragment.presenter must stay
   * non-private and in this package.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderFragment.presenter")
  public static void injectPresenter(ActiveOrderFragment instance,
      ActiveOrderPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderFragment.orderRepository")
  public static void injectOrderRepository(ActiveOrderFragment instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }
}
