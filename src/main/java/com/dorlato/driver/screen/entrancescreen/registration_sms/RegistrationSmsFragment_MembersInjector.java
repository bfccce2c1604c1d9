/*
 * Sets the fragment's presenter field from a provider. injectMembers pulls one presenter per call,
 * while the static injectPresenter assigns a given instance directly.
 */
package com.dorlato.driver.screen.entrancescreen.registration_sms;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegistrationSmsFragment_MembersInjector implements MembersInjector<RegistrationSmsFragment> {
  private final Provider<RegistrationSmsPresenter> presenterProvider;

  public RegistrationSmsFragment_MembersInjector(
      Provider<RegistrationSmsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegistrationSmsFragment> create(
      Provider<RegistrationSmsPresenter> presenterProvider) {
    return new RegistrationSmsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegistrationSmsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsFragment.presenter")
  public static void injectPresenter(RegistrationSmsFragment instance,
      RegistrationSmsPresenter presenter) {
    // Writes the package-private field directly, so this class must stay in the fragment's
    // package.
    instance.presenter = presenter;
  }
}
