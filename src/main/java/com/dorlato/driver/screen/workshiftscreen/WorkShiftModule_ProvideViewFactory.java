/*
 * Dagger factory that obtains the IView from a WorkShiftModule. get hands off to the static
 * provideView, which calls the module method and throws if it returns null.
 */
package com.dorlato.driver.screen.workshiftscreen;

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
    // The provider method is not marked nullable, so a module built with a null view fails here
    // with this message.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
