/*
 * Adapts IncomeDetailModule.provideView to Dagger's Factory interface. get and the static
 * provideView both call the module and return its view.
 */
package com.dorlato.driver.screen.income.pagerholder.detail_data.di;

import com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IncomeDetailModule_ProvideViewFactory implements Factory<IncomeDetailContract.IView> {
  private final IncomeDetailModule module;

  public IncomeDetailModule_ProvideViewFactory(IncomeDetailModule module) {
    this.module = module;
  }

  @Override
  public IncomeDetailContract.IView get() {
    return provideView(module);
  }

  public static IncomeDetailModule_ProvideViewFactory create(IncomeDetailModule module) {
    return new IncomeDetailModule_ProvideViewFactory(module);
  }

  public static IncomeDetailContract.IView provideView(IncomeDetailModule instance) {
    // If the module returns a null view, this throws with the given message instead of letting
    // null reach the presenter constructor.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
