/*
 * Builds a complete OrdersPresenter on each get: first the constructor with the view, then the two
 * repository fields from their providers. Every get creates a new presenter and asks each provider
 * once, so whether repositories are shared depends on how those providers are scoped.
 */
package com.dorlato.driver.screen.workshiftscreen.orders;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrdersPresenter_Factory implements Factory<OrdersPresenter> {
  private final Provider<OrdersContract.IView> viewProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public OrdersPresenter_Factory(Provider<OrdersContract.IView> viewProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public OrdersPresenter get() {
    // Field injection comes after construction, so the repositories are null while the
    // OrdersPresenter constructor runs.
    OrdersPresenter instance = newInstance(viewProvider.get());
    OrdersPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    OrdersPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    return instance;
  }

  public static OrdersPresenter_Factory create(Provider<OrdersContract.IView> viewProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new OrdersPresenter_Factory(viewProvider, currentDriverRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Creates a presenter without field injection; the caller has to set both repositories before
   * calling initCurrentDriver.
   */
  public static OrdersPresenter newInstance(OrdersContract.IView view) {
    return new OrdersPresenter(view);
  }
}
