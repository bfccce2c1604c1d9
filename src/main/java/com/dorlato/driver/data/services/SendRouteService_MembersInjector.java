/*
 * Writes the two repository fields of SendRouteService. injectMembers takes values from the stored
 * providers, and the static helpers assign values handed in directly. Because the helpers write
 * package-private fields, this class must stay in the service's package. The send-route component
 * calls the static helpers with new instances and does not use the providers.
 */
package com.dorlato.driver.data.services;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SendRouteService_MembersInjector implements MembersInjector<SendRouteService> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public SendRouteService_MembersInjector(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<SendRouteService> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new SendRouteService_MembersInjector(
        orderRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(SendRouteService instance) {
    // Each injectMembers call asks both providers again, so whether the instances are shared
    // depends on those providers.
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the exact field this method writes. It must be changed if that field is
   * renamed or moved.
   */
  @InjectedFieldSignature("com.dorlato.driver.data.services.SendRouteService.orderRepository")
  public static void injectOrderRepository(
      SendRouteService instance, OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature(
      "com.dorlato.driver.data.services.SendRouteService.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      SendRouteService instance, CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
