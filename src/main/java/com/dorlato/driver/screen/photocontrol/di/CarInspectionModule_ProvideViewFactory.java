/*
 * Wraps CarInspectionModule as a Factory for the IView binding. get() delegates to the static
 * provideView, which both this factory and any direct caller use.
 */
package com.dorlato.driver.screen.photocontrol.di;

import com.dorlato.driver.screen.photocontrol.CarInspectionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CarInspectionModule_ProvideViewFactory implements Factory<CarInspectionContract.IView> {
  private final CarInspectionModule module;

  public CarInspectionModule_ProvideViewFactory(CarInspectionModule module) {
    this.module = module;
  }

  @Override
  public CarInspectionContract.IView get() {
    return provideView(module);
  }

  public static CarInspectionModule_ProvideViewFactory create(CarInspectionModule module) {
    return new CarInspectionModule_ProvideViewFactory(module);
  }

  public static CarInspectionContract.IView provideView(CarInspectionModule instance) {
    // If the module was built with a null view, this throws NullPointerException with the message
    // below instead of returning null.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
