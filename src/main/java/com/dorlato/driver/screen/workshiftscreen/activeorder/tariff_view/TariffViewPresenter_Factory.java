/*
 * Creates TariffViewPresenter instances for Dagger. get() builds the presenter from the view
 * provider and then assigns its three repository fields through the static setters of
 * TariffViewPresenter_MembersInjector. Each get() call asks every provider again and returns a new
 * presenter. The static create and newInstance methods let callers build the factory or a bare
 * presenter directly.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TariffViewPresenter_Factory implements Factory<TariffViewPresenter> {
  private final Provider<TariffViewContract.IView> viewProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public TariffViewPresenter_Factory(
      Provider<TariffViewContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public TariffViewPresenter get() {
    // The constructor runs before any field is set, so the repositories are still null inside it.
    // They are assigned in the lines below, before the instance is returned.
    TariffViewPresenter instance = newInstance(viewProvider.get());
    TariffViewPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    TariffViewPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    TariffViewPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called.
   */
  public static TariffViewPresenter_Factory create(
      Provider<TariffViewContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new TariffViewPresenter_Factory(viewProvider, orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Builds a presenter without field injection, so its repository fields remain null unless the
   * caller injects them.
   */
  public static TariffViewPresenter newInstance(TariffViewContract.IView view) {
    return new TariffViewPresenter(view);
  }
}
