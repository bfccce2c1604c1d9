/*
 * Sets IncomeFragment's presenter field from a Provider<IncomePresenter>, either through
 * injectMembers on an instance or through the static injectPresenter. The fragment receives this
 * injection when its component's inject() runs.
 */
package com.dorlato.driver.screen.income;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IncomeFragment_MembersInjector implements MembersInjector<IncomeFragment> {
  private final Provider<IncomePresenter> presenterProvider;

  public IncomeFragment_MembersInjector(Provider<IncomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IncomeFragment> create(
      Provider<IncomePresenter> presenterProvider) {
    return new IncomeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IncomeFragment instance) {
    // The provider is asked again on every injection. Whether that yields a shared presenter
    // depends on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.IncomeFragment.presenter")
  public static void injectPresenter(IncomeFragment instance, IncomePresenter presenter) {
    instance.presenter = presenter;
  }
}
