/*
 * Sets the two public repository fields of an IncomeTransactionsPresenter from captured providers.
 * injectMembers covers an instance that was built some other way. The static setters are also used
 * by the presenter factory after it calls the constructor. The profile repository is set before
 * the current-driver repository.
 */
package com.dorlato.driver.screen.income.transactions;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IncomeTransactionsPresenter_MembersInjector implements MembersInjector<IncomeTransactionsPresenter> {
  /**
   * Providers are stored instead of values, so nothing is resolved until an injection actually
   * runs.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public IncomeTransactionsPresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<IncomeTransactionsPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new IncomeTransactionsPresenter_MembersInjector(profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(IncomeTransactionsPresenter instance) {
    // If the second provider throws, the profile repository stays set and the current-driver
    // repository stays unset.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the target field. The assignment depends on profileRepository staying
   * non-private.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.transactions.IncomeTransactionsPresenter.profileRepository")
  public static void injectProfileRepository(
      IncomeTransactionsPresenter instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  /**
   * The same applies to currentDriverRepository. initWorker reads it, so this setter must run
   * before initWorker.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.transactions.IncomeTransactionsPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      IncomeTransactionsPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
