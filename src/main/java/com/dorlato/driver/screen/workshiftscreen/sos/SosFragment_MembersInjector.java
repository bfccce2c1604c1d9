/*
 * Sets the presenter field of a SosFragment. injectMembers pulls a new presenter from its
 * provider, while the static helper takes one the caller supplies; the component uses the static
 * helper directly.
 */
package com.dorlato.driver.screen.workshiftscreen.sos;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SosFragment_MembersInjector implements MembersInjector<SosFragment> {

  private final Provider<SosPresenter> presenterProvider;

  public SosFragment_MembersInjector(final Provider<SosPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SosFragment> create(Provider<SosPresenter> presenterProvider) {
    return new SosFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(final SosFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.sos.SosFragment.presenter")
  public static void injectPresenter(SosFragment instance, SosPresenter presenter) {
    // Assigns the field directly, so the field must stay visible to this package and not become
    // private.
    instance.presenter = presenter;
  }
}
