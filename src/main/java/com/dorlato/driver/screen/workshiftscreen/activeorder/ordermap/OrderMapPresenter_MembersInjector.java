/*
 * Sets the three repository fields of an OrderMapPresenter after the object already exists. Each
 * field has its own static setter, and DaggerOrderMapComponent calls these setters directly with
 * repositories it has just built. injectMembers instead pulls one value from each stored Provider
 * and passes it through the same setters, in the order order, profile, then current driver.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OrderMapPresenter_MembersInjector implements MembersInjector<OrderMapPresenter> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  /**
   * Only stores the providers; none of them is called until injectMembers runs.
   */
  public OrderMapPresenter_MembersInjector(Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<OrderMapPresenter> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new OrderMapPresenter_MembersInjector(orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(OrderMapPresenter instance) {
    // Each get() is called at injection time and nothing is cached here, so a provider that
    // creates new objects gives every injected presenter its own repositories.
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapPresenter.orderRepository")
  public static void injectOrderRepository(OrderMapPresenter instance,
      OrderRepository orderRepository) {
    // Writes straight to the field, so OrderMapPresenter must keep orderRepository non-private and
    // in this package; none of the setters checks for null.
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapPresenter.profileRepository")
  public static void injectProfileRepository(OrderMapPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(OrderMapPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
