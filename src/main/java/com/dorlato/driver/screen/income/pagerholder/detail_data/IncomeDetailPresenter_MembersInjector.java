/*
 * Fills the order, profile and current-driver repository fields of an IncomeDetailPresenter that
 * already exists. injectMembers reads one value from each of the three stored providers and passes
 * it to the matching static setter. IncomeDetailPresenter_Factory and DaggerIncomeDetailComponent
 * call the same setters directly, bypassing the providers. Each setter assigns a field on the
 * presenter from outside the class, so renaming or hiding those fields breaks this class and the
 * annotation strings.
 */
package com.dorlato.driver.screen.income.pagerholder.detail_data;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IncomeDetailPresenter_MembersInjector implements MembersInjector<IncomeDetailPresenter> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public IncomeDetailPresenter_MembersInjector(Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<IncomeDetailPresenter> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new IncomeDetailPresenter_MembersInjector(orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(IncomeDetailPresenter instance) {
    // Each call takes fresh values from the providers, so calling injectMembers twice on one
    // presenter replaces all three fields.
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation string must name the field assigned below, qualified by the full class name.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailPresenter.orderRepository")
  public static void injectOrderRepository(IncomeDetailPresenter instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  /**
   * There is no null check here, so whatever the caller passes, including null, becomes the
   * presenter's profile repository.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailPresenter.profileRepository")
  public static void injectProfileRepository(IncomeDetailPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  /**
   * DaggerIncomeDetailComponent passes a newly constructed CurrentDriverRepository here, a
   * separate object from the one it places inside the ProfileRepository.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(IncomeDetailPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
