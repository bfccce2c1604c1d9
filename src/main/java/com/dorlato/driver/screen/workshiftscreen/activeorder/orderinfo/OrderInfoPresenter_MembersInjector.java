/*
 * Fills OrderInfoPresenter's three injected repository fields for Dagger, for presenters built
 * elsewhere or through the factory. injectMembers gets one value from each provider and passes it
 * to the matching static setter. The setters write the fields directly, so those fields must stay
 * non-private, and this class must stay in the presenter's package. Each InjectedFieldSignature
 * annotation names the exact field its setter fills, so renaming a field means changing the
 * annotation string too.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OrderInfoPresenter_MembersInjector implements MembersInjector<OrderInfoPresenter> {
  private final Provider<OrderRepository> orderRepositoryProvider;
  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;
  private final Provider<ProfileRepository> profileRepositoryProvider;

  public OrderInfoPresenter_MembersInjector(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static MembersInjector<OrderInfoPresenter> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new OrderInfoPresenter_MembersInjector(orderRepositoryProvider, currentDriverRepositoryProvider, profileRepositoryProvider);
  }

  @Override
  public void injectMembers(OrderInfoPresenter instance) {
    // All three fields are set on each call, and any earlier values are overwritten.
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoPresenter.orderRepository")
  public static void injectOrderRepository(OrderInfoPresenter instance, OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(OrderInfoPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoPresenter.profileRepository")
  public static void injectProfileRepository(OrderInfoPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }
}
