/*
 * Fills the three @Inject repository fields of an existing WithdrawPresenter. injectMembers pulls
 * one value from each stored provider and hands it to the static setters, which write the
 * package-visible fields directly; the component calls those setters on its own without going
 * through the providers.
 */
package com.dorlato.driver.screen.income.withdraw;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WithdrawPresenter_MembersInjector implements MembersInjector<WithdrawPresenter> {
  // The providers are read only in injectMembers; the static setters below take ready values
  // instead.
  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public WithdrawPresenter_MembersInjector(Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<WithdrawPresenter> create(
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new WithdrawPresenter_MembersInjector(workShiftRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(WithdrawPresenter instance) {
    // Each call fetches fresh values from the providers, so injecting the same presenter twice
    // replaces its repositories with whatever the providers return at that time.
    injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  // The annotation records which field this setter writes; the assignment compiles only because
  // the presenter's fields are not private and this class shares its package.
  @InjectedFieldSignature("com.dorlato.driver.screen.income.withdraw.WithdrawPresenter.workShiftRepository")
  public static void injectWorkShiftRepository(WithdrawPresenter instance,
      WorkShiftRepository workShiftRepository) {
    instance.workShiftRepository = workShiftRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.withdraw.WithdrawPresenter.profileRepository")
  public static void injectProfileRepository(WithdrawPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.withdraw.WithdrawPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(WithdrawPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
