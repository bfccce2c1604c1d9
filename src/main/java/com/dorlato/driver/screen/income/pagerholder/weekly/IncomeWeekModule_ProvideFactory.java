/*
 * Adapts IncomeWeekModule.provide() to a Provider, so the component can wrap it in a caching
 * provider.
 */
package com.dorlato.driver.screen.income.pagerholder.weekly;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IncomeWeekModule_ProvideFactory implements Factory<IncomeWeekContract.IView> {
  private final IncomeWeekModule module;

  public IncomeWeekModule_ProvideFactory(IncomeWeekModule module) {
    this.module = module;
  }

  @Override
  public IncomeWeekContract.IView get() {
    return provide(module);
  }

  public static IncomeWeekModule_ProvideFactory create(IncomeWeekModule module) {
    return new IncomeWeekModule_ProvideFactory(module);
  }

  /** Proxies {@link IncomeWeekModule#provide()}. */
  public static IncomeWeekContract.IView provide(IncomeWeekModule instance) {
    // A null view from the module throws a NullPointerException here with this message instead of
    // reaching the presenter's constructor.
    return Preconditions.checkNotNull(
        instance.provide(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
