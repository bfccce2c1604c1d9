/*
 * Sets the presenter field on a RegistrationDomainFragment in one of two ways. The instance method
 * injectMembers takes a value from the held provider. The static injectPresenter takes a presenter
 * the caller built, and the registration component uses it that way.
 */
package com.dorlato.driver.screen.entrancescreen.registration_with_domain;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegistrationDomainFragment_MembersInjector implements MembersInjector<RegistrationDomainFragment> {
  private final Provider<RegistrationDomainPresenter> presenterProvider;

  public RegistrationDomainFragment_MembersInjector(
      Provider<RegistrationDomainPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegistrationDomainFragment> create(
      Provider<RegistrationDomainPresenter> presenterProvider) {
    return new RegistrationDomainFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegistrationDomainFragment instance) {
    // The provider is asked on every injection, so whether separate fragments get separate
    // presenters depends on how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainFragment.presenter")
  public static void injectPresenter(RegistrationDomainFragment instance,
      RegistrationDomainPresenter presenter) {
    // The field is written directly, so the fragment's presenter field must be visible within this
    // package rather than private.
    instance.presenter = presenter;
  }
}
