/*
 * Supplies the view by calling FinishModule.provideView every time get() runs; the caching comes
 * only from DaggerFinishComponent wrapping this factory in DoubleCheck.
 */
package com.dorlato.driver.screen.workshiftscreen.finishorder.di;

import com.dorlato.driver.screen.workshiftscreen.finishorder.FinishContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory} for {@link FinishContract.IView} instances provided by
 * {@link FinishModule}.
 */
public final class FinishModule_ProvideViewFactory implements Factory<FinishContract.IView> {
  private final FinishModule module;

  public FinishModule_ProvideViewFactory(FinishModule module) {
    this.module = module;
  }

  @Override
  public FinishContract.IView get() {
    return provideView(module);
  }

  public static FinishModule_ProvideViewFactory create(FinishModule module) {
    return new FinishModule_ProvideViewFactory(module);
  }

  /**
   * A null from the module throws NullPointerException with this message, so null never reaches
   * anything that uses this factory.
   */
  public static FinishContract.IView provideView(FinishModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
