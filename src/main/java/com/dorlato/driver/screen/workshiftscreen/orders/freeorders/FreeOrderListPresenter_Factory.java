/*
 * Produces a fully injected FreeOrderListPresenter on each get. The view provider feeds the
 * constructor, then the three repository providers fill the fields. Every call yields a new
 * presenter and asks each provider again.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.freeorders;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreeOrderListPresenter_Factory implements Factory<FreeOrderListPresenter> {
  private final Provider<FreeOrderListContract.IView> viewProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public FreeOrderListPresenter_Factory(Provider<FreeOrderListContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public FreeOrderListPresenter get() {
    // The fields are set only after construction, so the presenter's constructor cannot use the
    // repositories.
    FreeOrderListPresenter instance = newInstance(viewProvider.get());
    FreeOrderListPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    FreeOrderListPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    FreeOrderListPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static FreeOrderListPresenter_Factory create(
      Provider<FreeOrderListContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new FreeOrderListPresenter_Factory(viewProvider, orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Builds the presenter with its view only, so callers must inject the three repository fields
   * themselves before using it.
   */
  public static FreeOrderListPresenter newInstance(FreeOrderListContract.IView view) {
    return new FreeOrderListPresenter(view);
  }
}
