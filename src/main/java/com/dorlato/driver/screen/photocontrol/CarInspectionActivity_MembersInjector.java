/*
 * Dagger member injector that assigns the presenter field of the activity. The presenter comes
 * from the given provider, and injectMembers asks that provider once per call.
 */
package com.dorlato.driver.screen.photocontrol;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CarInspectionActivity_MembersInjector implements MembersInjector<CarInspectionActivity> {
  private final Provider<CarInspectionPresenter> presenterProvider;

  public CarInspectionActivity_MembersInjector(Provider<CarInspectionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CarInspectionActivity> create(
      Provider<CarInspectionPresenter> presenterProvider) {
    return new CarInspectionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CarInspectionActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.photocontrol.CarInspectionActivity.presenter")
  public static void injectPresenter(CarInspectionActivity instance,
      CarInspectionPresenter presenter) {
    // The field is not private, which lets this class assign it directly.
    instance.presenter = presenter;
  }
}
