/*
 * Dagger factory that builds a ready InfoPresenter. get() creates the presenter from the view
 * provider through newInstance, then sets its three repository fields through
 * InfoPresenter_MembersInjector. Each call therefore asks every provider once and returns a fully
 * injected instance.
 */
package com.dorlato.driver.screen.workscreen.browser;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoPresenter_Factory implements Factory<InfoPresenter> {
  private final Provider<InfoContract.IView> viewProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public InfoPresenter_Factory(Provider<InfoContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public InfoPresenter get() {
    // Field injection can only follow construction, so the repositories are still null inside the
    // InfoPresenter constructor.
    InfoPresenter instance = newInstance(viewProvider.get());
    InfoPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    InfoPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    InfoPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  /**
   * create only stores the four providers; nothing is requested from them until get() runs.
   */
  public static InfoPresenter_Factory create(Provider<InfoContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new InfoPresenter_Factory(viewProvider, orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * This builds the presenter with the view only, so direct callers must set the repository fields
   * themselves before calling any presenter method.
   */
  public static InfoPresenter newInstance(InfoContract.IView view) {
    return new InfoPresenter(view);
  }
}
