/*
 * Sets the three repository fields of an existing OrderOfferPresenter, each from its own provider.
 * injectMembers runs all three in a fixed order, and the static inject methods let the presenter
 * factory apply the same assignments without an injector instance. The presenter's fields must be
 * visible within the package, since they are written directly from here.
 */
package com.dorlato.driver.screen.orderofferscreen;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OrderOfferPresenter_MembersInjector implements MembersInjector<OrderOfferPresenter> {
  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  /**
   * Keeps providers rather than values, so each injectMembers call may receive different instances
   * depending on the providers' scopes.
   */
  public OrderOfferPresenter_MembersInjector(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static MembersInjector<OrderOfferPresenter> create(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new OrderOfferPresenter_MembersInjector(currentDriverRepositoryProvider, orderRepositoryProvider, profileRepositoryProvider);
  }

  @Override
  public void injectMembers(OrderOfferPresenter instance) {
    // The order is current driver, then order, then profile, the same as in the factory; each
    // provider is asked for a value on every call.
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
  }

  /**
   * No null check is made, so a null repository is stored as is.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.orderofferscreen.OrderOfferPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      OrderOfferPresenter instance, CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.orderofferscreen.OrderOfferPresenter.orderRepository")
  public static void injectOrderRepository(OrderOfferPresenter instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  /**
   * Last of the three assignments; once it returns, the presenter has all its injected fields set.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.orderofferscreen.OrderOfferPresenter.profileRepository")
  public static void injectProfileRepository(OrderOfferPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }
}
