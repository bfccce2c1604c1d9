/*
 * Sets the presenter field of a RegistrationShortFragment. injectMembers takes one presenter from
 * the provider on each call and passes it to the static setter.
 */
package com.dorlato.driver.screen.entrancescreen.registration_short;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegistrationShortFragment_MembersInjector implements MembersInjector<RegistrationShortFragment> {
  private final Provider<RegistrationOtherPresenter> presenterProvider;

  public RegistrationShortFragment_MembersInjector(
      Provider<RegistrationOtherPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegistrationShortFragment> create(
      Provider<RegistrationOtherPresenter> presenterProvider) {
    return new RegistrationShortFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegistrationShortFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly; the field has package access, so this class must stay in the
   * fragment's package.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationShortFragment.presenter")
  public static void injectPresenter(RegistrationShortFragment instance,
      RegistrationOtherPresenter presenter) {
    instance.presenter = presenter;
  }
}
