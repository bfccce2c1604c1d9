/*
 * Assigns FreeOrderListPresenter's three repository fields. injectMembers takes one value from
 * each provider per call and sets them in a fixed order: the order, profile and current-driver
 * repositories. The static setters let a factory set a field with a value it already holds, as
 * FreeOrderListPresenter_Factory does. The fields are package-private, so the direct assignment
 * works from this package.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.freeorders;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FreeOrderListPresenter_MembersInjector implements MembersInjector<FreeOrderListPresenter> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public FreeOrderListPresenter_MembersInjector(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<FreeOrderListPresenter> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new FreeOrderListPresenter_MembersInjector(orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(FreeOrderListPresenter instance) {
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  // The annotation names the field this setter writes, and the assignment replaces any earlier
  // value.
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListPresenter.orderRepository")
  public static void injectOrderRepository(FreeOrderListPresenter instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListPresenter.profileRepository")
  public static void injectProfileRepository(FreeOrderListPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(FreeOrderListPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
