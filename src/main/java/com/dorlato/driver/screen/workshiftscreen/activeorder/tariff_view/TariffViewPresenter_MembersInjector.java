/*
 * Fills the three @Inject repository fields of an existing TariffViewPresenter. injectMembers
 * takes one value from each provider and stores it through the static inject methods, which
 * TariffViewPresenter_Factory also calls directly after construction. These setters write the
 * presenter's package-visible fields directly, so this class has to be in the same package.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TariffViewPresenter_MembersInjector implements MembersInjector<TariffViewPresenter> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  /**
   * Keeps providers rather than values, so each injectMembers call gets fresh values from them.
   */
  public TariffViewPresenter_MembersInjector(Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<TariffViewPresenter> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new TariffViewPresenter_MembersInjector(orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(TariffViewPresenter instance) {
    // Assigns the order, profile and current-driver repositories in that order, storing each value
    // as given with no null check.
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewPresenter.orderRepository")
  public static void injectOrderRepository(TariffViewPresenter instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewPresenter.profileRepository")
  public static void injectProfileRepository(TariffViewPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(TariffViewPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
