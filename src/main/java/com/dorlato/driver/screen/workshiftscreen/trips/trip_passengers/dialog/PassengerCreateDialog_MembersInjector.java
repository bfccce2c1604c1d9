/*
 * Supplies a PassengerCreateDialog with its presenter by writing the field directly. injectMembers
 * takes one presenter from the provider on each call and passes it to the static injectPresenter,
 * which other code can also call with a presenter it built itself.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PassengerCreateDialog_MembersInjector implements MembersInjector<PassengerCreateDialog> {
  private final Provider<PassengerCreatePresenter> presenterProvider;

  public PassengerCreateDialog_MembersInjector(
      Provider<PassengerCreatePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PassengerCreateDialog> create(
      Provider<PassengerCreatePresenter> presenterProvider) {
    return new PassengerCreateDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PassengerCreateDialog instance) {
    // Each call asks the provider again, so whether two injected dialogs share a presenter depends
    // only on how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreateDialog.presenter")
  public static void injectPresenter(
      PassengerCreateDialog instance, PassengerCreatePresenter presenter) {
    instance.presenter = presenter;
  }
}
