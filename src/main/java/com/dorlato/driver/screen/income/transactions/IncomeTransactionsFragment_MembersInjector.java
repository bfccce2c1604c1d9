/*
 * Puts the presenter into an IncomeTransactionsFragment. The value comes from the provider given
 * when this injector was built, and it is written straight to the fragment's package-visible
 * field.
 */
package com.dorlato.driver.screen.income.transactions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IncomeTransactionsFragment_MembersInjector implements MembersInjector<IncomeTransactionsFragment> {
  private final Provider<IncomeTransactionsPresenter> presenterProvider;

  public IncomeTransactionsFragment_MembersInjector(
      Provider<IncomeTransactionsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IncomeTransactionsFragment> create(
      Provider<IncomeTransactionsPresenter> presenterProvider) {
    return new IncomeTransactionsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IncomeTransactionsFragment instance) {
    // Asks the provider once on every injection. The fragment's initializeDaggerComponent triggers
    // this before the fragment uses the presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the field being written. The field must stay visible within this package
   * for this assignment to compile.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.transactions.IncomeTransactionsFragment.presenter")
  public static void injectPresenter(
      IncomeTransactionsFragment instance, IncomeTransactionsPresenter presenter) {
    instance.presenter = presenter;
  }
}
