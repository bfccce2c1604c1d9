/*
 * Sets WithdrawFragment's injected presenter field, either from a Provider through injectMembers
 * or directly through the static injectPresenter. Each injectMembers call asks the provider again,
 * so whether the presenter is shared depends on that provider.
 */
package com.dorlato.driver.screen.income.withdraw;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WithdrawFragment_MembersInjector implements MembersInjector<WithdrawFragment> {
  private final Provider<WithdrawPresenter> presenterProvider;

  public WithdrawFragment_MembersInjector(Provider<WithdrawPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WithdrawFragment> create(
      Provider<WithdrawPresenter> presenterProvider) {
    return new WithdrawFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WithdrawFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.withdraw.WithdrawFragment.presenter")
  public static void injectPresenter(WithdrawFragment instance, WithdrawPresenter presenter) {
    instance.presenter = presenter;
  }
}
