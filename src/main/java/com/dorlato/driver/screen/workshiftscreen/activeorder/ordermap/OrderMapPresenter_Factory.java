/*
 * Builds OrderMapPresenter instances for the dependency graph. get() creates the presenter with
 * the view, then sets its three repository fields through OrderMapPresenter_MembersInjector before
 * returning it. Each call produces a new presenter with fresh values from every provider. create
 * and newInstance are static entry points for building the factory and the bare presenter.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderMapPresenter_Factory implements Factory<OrderMapPresenter> {
  private final Provider<OrderMapContract.IView> viewProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public OrderMapPresenter_Factory(Provider<OrderMapContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public OrderMapPresenter get() {
    // Constructor injection comes first, so the repositories are still null inside the constructor
    // and are set only afterwards.
    OrderMapPresenter instance = newInstance(viewProvider.get());
    OrderMapPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    OrderMapPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    OrderMapPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static OrderMapPresenter_Factory create(Provider<OrderMapContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new OrderMapPresenter_Factory(viewProvider, orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Gives only the view, leaving every repository field unset.
   */
  public static OrderMapPresenter newInstance(OrderMapContract.IView view) {
    return new OrderMapPresenter(view);
  }
}
