/*
 * Sets the three repository fields of an IncomeWeekPresenter using providers that are captured
 * when this injector is built. Each injectMembers call asks every provider for a value and passes
 * it to a static setter for one field. The setters run in a fixed order: profile, then order, then
 * current driver. The same static setters are public, so other code can call them with values it
 * already holds and skip the providers.
 */
package com.dorlato.driver.screen.income.pagerholder.weekly;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IncomeWeekPresenter_MembersInjector implements MembersInjector<IncomeWeekPresenter> {
  /**
   * Holding providers instead of values means every injectMembers call asks for a value again.
   * Whether that returns a shared object or a new one is up to the provider.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  /**
   * Stores the providers without calling them, so no repository is created or resolved until
   * injectMembers runs.
   */
  public IncomeWeekPresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Static factory that does nothing beyond calling the constructor with the same three providers.
   */
  public static MembersInjector<IncomeWeekPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new IncomeWeekPresenter_MembersInjector(
        profileRepositoryProvider, orderRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(IncomeWeekPresenter instance) {
    // Each get() is called just before its setter runs. If a later provider throws, the fields set
    // before it stay set and the remaining ones are not touched.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation string names the field this method writes. The method assigns that field
   * directly, so the field must stay visible to this package.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.pagerholder.weekly.IncomeWeekPresenter.profileRepository")
  public static void injectProfileRepository(
      IncomeWeekPresenter instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.pagerholder.weekly.IncomeWeekPresenter.orderRepository")
  public static void injectOrderRepository(
      IncomeWeekPresenter instance, OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.pagerholder.weekly.IncomeWeekPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      IncomeWeekPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
