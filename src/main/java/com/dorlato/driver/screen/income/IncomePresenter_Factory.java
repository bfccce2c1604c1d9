/*
 * Builds IncomePresenter in two steps. It constructs the presenter with the view from
 * viewProvider, then sets the ProfileRepository and CurrentDriverRepository fields through
 * IncomePresenter_MembersInjector's static methods before returning it. The static create and
 * newInstance methods let the component build the factory or the presenter without holding an
 * instance.
 */
package com.dorlato.driver.screen.income;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncomePresenter_Factory implements Factory<IncomePresenter> {
  private final Provider<IncomeContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public IncomePresenter_Factory(Provider<IncomeContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public IncomePresenter get() {
    // The constructor runs before the repositories are injected, so they are still null inside it.
    // Code added to the constructor must not use them.
    IncomePresenter instance = newInstance(viewProvider.get());
    IncomePresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    IncomePresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    // Every get() builds a new presenter and asks each of the three providers again.
    return instance;
  }

  public static IncomePresenter_Factory create(Provider<IncomeContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new IncomePresenter_Factory(viewProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  public static IncomePresenter newInstance(IncomeContract.IView view) {
    return new IncomePresenter(view);
  }
}
