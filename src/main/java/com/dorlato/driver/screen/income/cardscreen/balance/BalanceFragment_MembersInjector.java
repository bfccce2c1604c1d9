/*
 * Sets the fragment's presenter field from a provider, either per instance through injectMembers
 * or directly through the static injectPresenter.
 */
package com.dorlato.driver.screen.income.cardscreen.balance;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BalanceFragment_MembersInjector implements MembersInjector<BalanceFragment> {
  private final Provider<BalancePresenter> presenterProvider;

  public BalanceFragment_MembersInjector(Provider<BalancePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BalanceFragment> create(
      Provider<BalancePresenter> presenterProvider) {
    return new BalanceFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BalanceFragment instance) {
    // Draws a value from the provider on each call, so whether fragments share a presenter depends
    // on that provider.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.cardscreen.balance.BalanceFragment.presenter")
  public static void injectPresenter(BalanceFragment instance, BalancePresenter presenter) {
    instance.presenter = presenter;
  }
}
