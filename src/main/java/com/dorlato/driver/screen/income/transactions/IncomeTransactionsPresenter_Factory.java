/*
 * Creates IncomeTransactionsPresenter instances in two steps. get() builds the presenter from the
 * view provider and then sets both repository fields through the presenter's members injector.
 * Each get() asks every provider again, so the result depends on what the providers return.
 */
package com.dorlato.driver.screen.income.transactions;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncomeTransactionsPresenter_Factory implements Factory<IncomeTransactionsPresenter> {
  private final Provider<IncomeTransactionsContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public IncomeTransactionsPresenter_Factory(
      Provider<IncomeTransactionsContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * The constructor runs first with only the view. The repository fields are set afterwards, so
   * they are only usable once get() returns.
   */
  @Override
  public IncomeTransactionsPresenter get() {
    IncomeTransactionsPresenter instance = newInstance(viewProvider.get());
    // Uses the static setters from IncomeTransactionsPresenter_MembersInjector, so the
    // field-writing logic exists in one place.
    IncomeTransactionsPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    IncomeTransactionsPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static IncomeTransactionsPresenter_Factory create(
      Provider<IncomeTransactionsContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new IncomeTransactionsPresenter_Factory(viewProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Builds a presenter with only its view. Its repository fields stay unset until something
   * injects them.
   */
  public static IncomeTransactionsPresenter newInstance(IncomeTransactionsContract.IView view) {
    return new IncomeTransactionsPresenter(view);
  }
}
