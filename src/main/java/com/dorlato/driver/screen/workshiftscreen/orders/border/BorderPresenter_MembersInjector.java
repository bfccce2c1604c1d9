/*
 * Writes the three repository fields of an already constructed BorderPresenter. injectMembers
 * takes one value from each provider and passes it to the static inject methods.
 * BorderPresenter_Factory and DaggerBorderComponent call those static methods directly with
 * objects they have already obtained, bypassing the providers. The fields are assigned directly,
 * so they must stay visible to this package.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BorderPresenter_MembersInjector implements MembersInjector<BorderPresenter> {
  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public BorderPresenter_MembersInjector(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static MembersInjector<BorderPresenter> create(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new BorderPresenter_MembersInjector(currentDriverRepositoryProvider, orderRepositoryProvider, profileRepositoryProvider);
  }

  @Override
  public void injectMembers(BorderPresenter instance) {
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
  }

  /**
   * The annotation names the exact field this method writes. The assignment is plain: any earlier
   * value, or a null argument, is stored without a check.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.border.BorderPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(BorderPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.border.BorderPresenter.orderRepository")
  public static void injectOrderRepository(BorderPresenter instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.border.BorderPresenter.profileRepository")
  public static void injectProfileRepository(BorderPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }
}
