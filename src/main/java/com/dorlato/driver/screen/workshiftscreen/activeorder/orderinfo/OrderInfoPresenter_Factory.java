/*
 * Builds OrderInfoPresenter objects for Dagger. get() creates a presenter through its constructor
 * with the view from the provider, then sets the three repository fields through the members
 * injector's static methods. Each get() call makes a new presenter and asks every provider again.
 * The static create and newInstance methods let callers build the factory or a bare presenter
 * without going through get().
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderInfoPresenter_Factory implements Factory<OrderInfoPresenter> {
  private final Provider<OrderInfoContract.IView> viewProvider;
  private final Provider<OrderRepository> orderRepositoryProvider;
  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;
  private final Provider<ProfileRepository> profileRepositoryProvider;

  public OrderInfoPresenter_Factory(
      Provider<OrderInfoContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public OrderInfoPresenter get() {
    // The repositories are assigned only after construction, so the presenter constructor must not
    // touch them.
    OrderInfoPresenter instance = newInstance(viewProvider.get());
    OrderInfoPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    OrderInfoPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    OrderInfoPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    return instance;
  }

  public static OrderInfoPresenter_Factory create(
      Provider<OrderInfoContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new OrderInfoPresenter_Factory(viewProvider, orderRepositoryProvider, currentDriverRepositoryProvider, profileRepositoryProvider);
  }

  public static OrderInfoPresenter newInstance(OrderInfoContract.IView view) {
    return new OrderInfoPresenter(view);
  }
}
