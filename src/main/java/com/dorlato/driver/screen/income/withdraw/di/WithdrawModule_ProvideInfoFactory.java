/*
 * Adapts WithdrawModule.provideInfo to a Factory so the component can wrap it in a caching
 * provider; get() and the static provideInfo both return the module's stored view.
 */
package com.dorlato.driver.screen.income.withdraw.di;

import com.dorlato.driver.screen.income.withdraw.WithdrawContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WithdrawModule_ProvideInfoFactory implements Factory<WithdrawContract.IView> {
  private final WithdrawModule module;

  public WithdrawModule_ProvideInfoFactory(WithdrawModule module) {
    this.module = module;
  }

  @Override
  public WithdrawContract.IView get() {
    return provideInfo(module);
  }

  public static WithdrawModule_ProvideInfoFactory create(WithdrawModule module) {
    return new WithdrawModule_ProvideInfoFactory(module);
  }

  public static WithdrawContract.IView provideInfo(WithdrawModule instance) {
    // A null view from the module is rejected here with an exception rather than passed on to a
    // presenter.
    return Preconditions.checkNotNull(instance.provideInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
