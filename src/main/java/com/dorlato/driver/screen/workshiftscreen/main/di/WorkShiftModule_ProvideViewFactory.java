/*
 * Adapts WorkShiftModule.provideView to a Provider. Both get and the static provideView ask the
 * module on every call, so any caching is left to whatever wraps this factory.
 */
package com.dorlato.driver.screen.workshiftscreen.main.di;

import com.dorlato.driver.screen.workshiftscreen.main.WorkShiftContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkShiftModule_ProvideViewFactory implements Factory<WorkShiftContract.IView> {
  private final WorkShiftModule module;

  public WorkShiftModule_ProvideViewFactory(WorkShiftModule module) {
    this.module = module;
  }

  @Override
  public WorkShiftContract.IView get() {
    return provideView(module);
  }

  public static WorkShiftModule_ProvideViewFactory create(WorkShiftModule module) {
    return new WorkShiftModule_ProvideViewFactory(module);
  }

  public static WorkShiftContract.IView provideView(WorkShiftModule instance) {
    // A module built with a null view is caught here on the first get, not when the module is
    // created.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
