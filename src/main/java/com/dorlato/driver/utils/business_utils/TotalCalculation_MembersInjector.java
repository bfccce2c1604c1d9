/*
 * Fills the order, profile and current driver repository fields of an existing TotalCalculation by
 * assigning them directly, with no setters involved. injectMembers reads each of the three
 * providers once and passes the values to the static inject methods, which
 * TotalCalculation_Factory and DaggerTotalCalculationComponent also call on their own. Because the
 * assignments are direct, the target fields must stay visible to this package and must not be
 * final.
 */
package com.dorlato.driver.utils.business_utils;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TotalCalculation_MembersInjector implements MembersInjector<TotalCalculation> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public TotalCalculation_MembersInjector(Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<TotalCalculation> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new TotalCalculation_MembersInjector(orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(TotalCalculation instance) {
    // Each call reads every provider again, so injecting the same instance twice replaces its
    // repositories with whatever the providers return at that moment.
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the exact field written below, so it has to match the field name declared
   * in TotalCalculation.
   */
  @InjectedFieldSignature("com.dorlato.driver.utils.business_utils.TotalCalculation.orderRepository")
  public static void injectOrderRepository(TotalCalculation instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.utils.business_utils.TotalCalculation.profileRepository")
  public static void injectProfileRepository(TotalCalculation instance,
      ProfileRepository profileRepository) {
    // No null check is made: a null argument is stored as is.
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.utils.business_utils.TotalCalculation.currentDriverRepository")
  public static void injectCurrentDriverRepository(TotalCalculation instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
