/*
 * Builds BorderPresenter instances for Dagger. The view is passed to the constructor, and the
 * three repositories are then set as fields through BorderPresenter_MembersInjector. Each get()
 * asks every provider again, so whether repositories are shared between presenters depends only on
 * the providers passed to create().
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BorderPresenter_Factory implements Factory<BorderPresenter> {
  private final Provider<BorderContract.IView> viewProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public BorderPresenter_Factory(Provider<BorderContract.IView> viewProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public BorderPresenter get() {
    // The constructor sees only the view. The repository fields are assigned after it returns, so
    // any code run inside the constructor cannot use them yet.
    BorderPresenter instance = newInstance(viewProvider.get());
    BorderPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    BorderPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    BorderPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    return instance;
  }

  public static BorderPresenter_Factory create(Provider<BorderContract.IView> viewProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new BorderPresenter_Factory(viewProvider, currentDriverRepositoryProvider, orderRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Returns a presenter with only the view set. DaggerBorderComponent uses this and then fills the
   * repository fields itself, so a caller of this method must inject them before use.
   */
  public static BorderPresenter newInstance(BorderContract.IView view) {
    return new BorderPresenter(view);
  }
}
