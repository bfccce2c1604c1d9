/*
 * Builds an OrderOfferPresenter in two steps: constructor injection of the view, then field
 * injection of the driver, order and profile repositories through the presenter's members
 * injector. Every get call asks each provider once and returns a new presenter, and this class
 * keeps no instance of its own.
 */
package com.dorlato.driver.screen.orderofferscreen;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderOfferPresenter_Factory implements Factory<OrderOfferPresenter> {
  private final Provider<OrderOfferContract.IView> viewProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public OrderOfferPresenter_Factory(
      Provider<OrderOfferContract.IView> viewProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public OrderOfferPresenter get() {
    // The view comes first because it is the only constructor argument; the repository fields are
    // set afterwards, so the presenter's constructor sees them still unset.
    OrderOfferPresenter instance = newInstance(viewProvider.get());
    OrderOfferPresenter_MembersInjector.injectCurrentDriverRepository(
        instance, currentDriverRepositoryProvider.get());
    OrderOfferPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    OrderOfferPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    return instance;
  }

  /**
   * Does the same as the constructor and returns the concrete factory type.
   */
  public static OrderOfferPresenter_Factory create(
      Provider<OrderOfferContract.IView> viewProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new OrderOfferPresenter_Factory(viewProvider, currentDriverRepositoryProvider, orderRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Builds through the constructor only; a caller using this directly must set the three
   * repository fields itself before the presenter relies on them.
   */
  public static OrderOfferPresenter newInstance(OrderOfferContract.IView view) {
    return new OrderOfferPresenter(view);
  }
}
