/*
 * Dagger field injector for InfoPresenter's three repository fields. injectMembers pulls one value
 * from each stored provider and hands it to the matching static setter. InfoPresenter_Factory
 * calls the same setters directly after building the presenter, so both routes assign the fields
 * in the same order: order, then profile, then current driver repository.
 */
package com.dorlato.driver.screen.workscreen.browser;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class InfoPresenter_MembersInjector implements MembersInjector<InfoPresenter> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public InfoPresenter_MembersInjector(Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<InfoPresenter> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new InfoPresenter_MembersInjector(orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(InfoPresenter instance) {
    // Each provider is asked on every call, so injecting a second presenter requests the
    // repositories again instead of reusing the earlier values.
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.browser.InfoPresenter.orderRepository")
  public static void injectOrderRepository(InfoPresenter instance, OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.browser.InfoPresenter.profileRepository")
  public static void injectProfileRepository(InfoPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  /**
   * currentDriverRepository must be set before initCurrentDriver runs, since that method reads it
   * to fill the cached driver.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.browser.InfoPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(InfoPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
