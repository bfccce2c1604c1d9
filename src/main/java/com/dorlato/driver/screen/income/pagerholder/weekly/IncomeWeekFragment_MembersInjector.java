/*
 * Sets the fragment's presenter field. injectMembers takes the presenter from a held Provider, and
 * the static injectPresenter takes one directly; the component uses injectPresenter with a
 * presenter it builds itself.
 */
package com.dorlato.driver.screen.income.pagerholder.weekly;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IncomeWeekFragment_MembersInjector implements MembersInjector<IncomeWeekFragment> {
  private final Provider<IncomeWeekPresenter> presenterProvider;

  public IncomeWeekFragment_MembersInjector(Provider<IncomeWeekPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IncomeWeekFragment> create(
      Provider<IncomeWeekPresenter> presenterProvider) {
    return new IncomeWeekFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IncomeWeekFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.pagerholder.weekly.IncomeWeekFragment.presenter")
  public static void injectPresenter(
      IncomeWeekFragment instance, IncomeWeekPresenter presenter) {
    // Writes the package-private field directly, which only works because this class is in the
    // fragment's package.
    instance.presenter = presenter;
  }
}
