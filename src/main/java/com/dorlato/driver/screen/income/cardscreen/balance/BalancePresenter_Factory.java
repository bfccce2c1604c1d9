/*
 * Creates BalancePresenter instances: the constructor receives the view, and the two repository
 * fields are then filled through BalancePresenter_MembersInjector. Each get call draws fresh
 * values from all three providers, so whether instances or dependencies are shared depends on
 * those providers.
 */
package com.dorlato.driver.screen.income.cardscreen.balance;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BalancePresenter_Factory implements Factory<BalancePresenter> {
  private final Provider<BalanceContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public BalancePresenter_Factory(Provider<BalanceContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public BalancePresenter get() {
    // The constructor runs before the fields are injected, so the repositories are still unset
    // inside the constructor.
    BalancePresenter instance = newInstance(viewProvider.get());
    BalancePresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    BalancePresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static BalancePresenter_Factory create(Provider<BalanceContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new BalancePresenter_Factory(viewProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Builds a presenter without filling its repository fields; they must be injected before any
   * method that uses them is called.
   */
  public static BalancePresenter newInstance(BalanceContract.IView view) {
    return new BalancePresenter(view);
  }
}
