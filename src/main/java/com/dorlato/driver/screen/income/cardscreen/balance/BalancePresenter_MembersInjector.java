/*
 * Fills the presenter's two repository fields, either together through injectMembers using the
 * stored providers, or one at a time through the static inject methods, which
 * BalancePresenter_Factory calls right after construction. The fields are package-visible, so
 * these setters in the same package can assign them directly.
 */
package com.dorlato.driver.screen.income.cardscreen.balance;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BalancePresenter_MembersInjector implements MembersInjector<BalancePresenter> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public BalancePresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<BalancePresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new BalancePresenter_MembersInjector(profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(BalancePresenter instance) {
    // Each call draws new values from both providers and overwrites any repositories already set.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method assigns.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.cardscreen.balance.BalancePresenter.profileRepository")
  public static void injectProfileRepository(BalancePresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.cardscreen.balance.BalancePresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(BalancePresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
