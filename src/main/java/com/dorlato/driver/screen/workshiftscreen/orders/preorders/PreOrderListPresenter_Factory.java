/*
 * Builds a presenter from three providers: the view goes in through the constructor, and both
 * repositories are set as fields afterwards. Each get creates a new instance, and the repositories
 * are set before it is returned, in the same order the members injector uses. create and
 * newInstance are static entry points for the component.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreOrderListPresenter_Factory implements Factory<PreOrderListPresenter> {
  private final Provider<PreOrderListContract.IView> viewProvider;
  private final Provider<OrderRepository> orderRepositoryProvider;
  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public PreOrderListPresenter_Factory(
      Provider<PreOrderListContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public PreOrderListPresenter get() {
    // The view is fixed at construction; the repositories stay unset until the next two lines run.
    PreOrderListPresenter instance = newInstance(viewProvider.get());
    PreOrderListPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    PreOrderListPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static PreOrderListPresenter_Factory create(
      Provider<PreOrderListContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new PreOrderListPresenter_Factory(
        viewProvider, orderRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Builds a presenter with only the view; its repository fields stay null until they are
   * injected.
   */
  public static PreOrderListPresenter newInstance(PreOrderListContract.IView view) {
    return new PreOrderListPresenter(view);
  }
}
