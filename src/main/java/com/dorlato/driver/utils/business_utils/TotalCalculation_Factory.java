/*
 * Creates a TotalCalculation with its no-argument constructor and then fills its order, profile
 * and current driver repository fields through TotalCalculation_MembersInjector's static methods.
 * create only stores the three providers; each get call reads each provider once and returns a
 * fresh instance, so every caller gets a separate TotalCalculation.
 */
package com.dorlato.driver.utils.business_utils;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TotalCalculation_Factory implements Factory<TotalCalculation> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public TotalCalculation_Factory(Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public TotalCalculation get() {
    // The object is usable only after all three assignments below, so code running inside its
    // constructor cannot rely on these repositories.
    TotalCalculation instance = newInstance();
    TotalCalculation_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    TotalCalculation_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    TotalCalculation_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static TotalCalculation_Factory create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new TotalCalculation_Factory(orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Returns a bare instance with no repositories set, for callers that assign the fields
   * themselves.
   */
  public static TotalCalculation newInstance() {
    return new TotalCalculation();
  }
}
