/*
 * Builds WithdrawPresenter instances from four providers: the view goes to the constructor and the
 * three repositories are then set on the injected fields. Each get() call asks every provider anew
 * and returns a new presenter.
 */
package com.dorlato.driver.screen.income.withdraw;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WithdrawPresenter_Factory implements Factory<WithdrawPresenter> {
  private final Provider<WithdrawContract.IView> viewProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public WithdrawPresenter_Factory(Provider<WithdrawContract.IView> viewProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public WithdrawPresenter get() {
    // Construction comes first because the repositories are field-injected; until all three
    // setters below have run, those fields are null and the presenter's requests cannot work.
    WithdrawPresenter instance = newInstance(viewProvider.get());
    WithdrawPresenter_MembersInjector.injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    WithdrawPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    WithdrawPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  // Only stores the providers; nothing is resolved until get() is called.
  public static WithdrawPresenter_Factory create(
      Provider<WithdrawContract.IView> viewProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new WithdrawPresenter_Factory(viewProvider, workShiftRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  // Constructs with the view alone, leaving the repository fields null; DaggerWithdrawComponent
  // calls this and then sets the fields itself.
  public static WithdrawPresenter newInstance(WithdrawContract.IView view) {
    return new WithdrawPresenter(view);
  }
}
