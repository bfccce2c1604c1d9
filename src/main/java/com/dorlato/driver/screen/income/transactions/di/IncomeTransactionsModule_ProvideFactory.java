/*
 * Adapts IncomeTransactionsModule.provide to a Factory so DoubleCheck can wrap it. get delegates
 * to the static provide, which null-checks the module's result.
 */
package com.dorlato.driver.screen.income.transactions.di;

import com.dorlato.driver.screen.income.transactions.IncomeTransactionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IncomeTransactionsModule_ProvideFactory implements Factory<IncomeTransactionsContract.IView> {
  private final IncomeTransactionsModule module;

  public IncomeTransactionsModule_ProvideFactory(IncomeTransactionsModule module) {
    this.module = module;
  }

  @Override
  public IncomeTransactionsContract.IView get() {
    return provide(module);
  }

  public static IncomeTransactionsModule_ProvideFactory create(IncomeTransactionsModule module) {
    return new IncomeTransactionsModule_ProvideFactory(module);
  }

  public static IncomeTransactionsContract.IView provide(IncomeTransactionsModule instance) {
    // A module constructed with a null view passes construction but fails here with
    // NullPointerException and this message when the view is first requested.
    return Preconditions.checkNotNull(instance.provide(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
