/*
 * Fills OrdersPresenter's two injected repository fields. injectMembers takes them from the held
 * providers; the static setters let a factory or component assign instances it already has, after
 * construction. The class shares OrdersPresenter's package because it writes package-private
 * fields.
 */
package com.dorlato.driver.screen.workshiftscreen.orders;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OrdersPresenter_MembersInjector implements MembersInjector<OrdersPresenter> {
  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public OrdersPresenter_MembersInjector(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static MembersInjector<OrdersPresenter> create(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new OrdersPresenter_MembersInjector(currentDriverRepositoryProvider, profileRepositoryProvider);
  }

  @Override
  public void injectMembers(OrdersPresenter instance) {
    // The current-driver repository is set before the profile repository. Each get may return a
    // new instance, depending on how the provider is scoped.
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.OrdersPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(OrdersPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    // A plain field write: a null repository is stored as it is and only shows up when
    // initCurrentDriver runs.
    instance.currentDriverRepository = currentDriverRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.OrdersPresenter.profileRepository")
  public static void injectProfileRepository(OrdersPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }
}
