/*
 * Supplies the view from a ParkingModule on each get(), and rejects a null result with the quoted
 * message. The parking component wraps create(...) in DoubleCheck, so this lookup runs at most
 * once per component.
 */
package com.dorlato.driver.screen.workshiftscreen.parking.di;

import com.dorlato.driver.screen.workshiftscreen.parking.ParkingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkingModule_ProvideViewFactory implements Factory<ParkingContract.IView> {
  private final ParkingModule module;

  public ParkingModule_ProvideViewFactory(ParkingModule module) {
    this.module = module;
  }

  @Override
  public ParkingContract.IView get() {
    return provideView(module);
  }

  public static ParkingModule_ProvideViewFactory create(ParkingModule module) {
    return new ParkingModule_ProvideViewFactory(module);
  }

  /**
   * This static form lets callers obtain the view from a module instance without creating a
   * factory.
   */
  public static ParkingContract.IView provideView(ParkingModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
