/*
 * Builds a new OwnOrderListPresenter on each get() call: the constructor receives the view, then
 * the presenter's members injector sets the two repositories. Each dependency comes from its own
 * provider and is read once per get(). create only wraps the providers; newInstance only calls the
 * constructor, so a presenter made by it has null repositories until they are injected.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.ownorders;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OwnOrderListPresenter_Factory implements Factory<OwnOrderListPresenter> {
  private final Provider<OwnOrderListContract.IView> viewProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public OwnOrderListPresenter_Factory(Provider<OwnOrderListContract.IView> viewProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public OwnOrderListPresenter get() {
    // The view is the only constructor argument, so it is supplied first, and the field injection
    // below can only follow construction.
    OwnOrderListPresenter instance = newInstance(viewProvider.get());
    OwnOrderListPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    OwnOrderListPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    return instance;
  }

  public static OwnOrderListPresenter_Factory create(Provider<OwnOrderListContract.IView> viewProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new OwnOrderListPresenter_Factory(viewProvider, currentDriverRepositoryProvider, orderRepositoryProvider);
  }

  public static OwnOrderListPresenter newInstance(OwnOrderListContract.IView view) {
    return new OwnOrderListPresenter(view);
  }
}
