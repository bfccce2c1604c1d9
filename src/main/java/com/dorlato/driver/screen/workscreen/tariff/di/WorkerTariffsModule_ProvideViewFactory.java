/*
 * Adapts WorkerTariffsModule.provideView() to Dagger's Factory interface so the component can wrap
 * it in a caching provider.
 */
package com.dorlato.driver.screen.workscreen.tariff.di;

import com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkerTariffsModule_ProvideViewFactory
    implements Factory<WorkerTariffsContract.IView> {
  private final WorkerTariffsModule module;

  public WorkerTariffsModule_ProvideViewFactory(WorkerTariffsModule module) {
    this.module = module;
  }

  @Override
  public WorkerTariffsContract.IView get() {
    return provideView(module);
  }

  public static WorkerTariffsModule_ProvideViewFactory create(WorkerTariffsModule module) {
    return new WorkerTariffsModule_ProvideViewFactory(module);
  }

  /**
   * Throws NullPointerException with this message when the module holds a null view, so the
   * failure appears on first use rather than when the module is constructed.
   */
  public static WorkerTariffsContract.IView provideView(WorkerTariffsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
