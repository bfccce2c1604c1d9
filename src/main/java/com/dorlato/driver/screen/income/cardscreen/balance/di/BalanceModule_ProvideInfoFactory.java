/*
 * Wraps BalanceModule so the graph can ask for the view on demand, and every lookup goes through
 * the module's provideInfo.
 */
package com.dorlato.driver.screen.income.cardscreen.balance.di;

import com.dorlato.driver.screen.income.cardscreen.balance.BalanceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BalanceModule_ProvideInfoFactory implements Factory<BalanceContract.IView> {
  private final BalanceModule module;

  public BalanceModule_ProvideInfoFactory(BalanceModule module) {
    this.module = module;
  }

  @Override
  public BalanceContract.IView get() {
    return provideInfo(this.module);
  }

  public static BalanceModule_ProvideInfoFactory create(BalanceModule module) {
    return new BalanceModule_ProvideInfoFactory(module);
  }

  public static BalanceContract.IView provideInfo(BalanceModule instance) {
    // A null view from the module is rejected here with a NullPointerException carrying this
    // message, and is not passed on to the presenter.
    return Preconditions.checkNotNull(instance.provideInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
