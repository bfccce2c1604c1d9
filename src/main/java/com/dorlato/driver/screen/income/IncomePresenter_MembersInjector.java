/*
 * Writes ProfileRepository and CurrentDriverRepository into IncomePresenter's injectable fields.
 * injectMembers does this for an existing instance by calling both providers. The static inject
 * methods are also called directly by IncomePresenter_Factory right after construction. Either way
 * the repositories are set only after the constructor has run.
 */
package com.dorlato.driver.screen.income;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IncomePresenter_MembersInjector implements MembersInjector<IncomePresenter> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public IncomePresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<IncomePresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new IncomePresenter_MembersInjector(profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(IncomePresenter instance) {
    // The profile repository is set first, then the current-driver repository. Neither is used
    // until a presenter method runs, so the order does not matter for the fields themselves.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the field this method writes, so the field must keep that name and stay
   * reachable from this package.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.IncomePresenter.profileRepository")
  public static void injectProfileRepository(IncomePresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.IncomePresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(IncomePresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
