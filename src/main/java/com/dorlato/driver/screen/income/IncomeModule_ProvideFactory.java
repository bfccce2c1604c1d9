/*
 * Exposes IncomeModule.provide() as a Factory, so the component can get the view on request.
 */
package com.dorlato.driver.screen.income;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IncomeModule_ProvideFactory implements Factory<IncomeContract.IView> {
  private final IncomeModule module;

  public IncomeModule_ProvideFactory(IncomeModule module) {
    this.module = module;
  }

  @Override
  public IncomeContract.IView get() {
    return provide(module);
  }

  public static IncomeModule_ProvideFactory create(IncomeModule module) {
    return new IncomeModule_ProvideFactory(module);
  }

  public static IncomeContract.IView provide(IncomeModule instance) {
    // If provide() returns null, this throws a NullPointerException with the given message instead
    // of handing null to the presenter.
    return Preconditions.checkNotNull(instance.provide(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
