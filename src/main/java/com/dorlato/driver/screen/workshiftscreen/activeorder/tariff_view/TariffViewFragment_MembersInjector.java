/*
 * Sets the presenter field of a TariffViewFragment. injectMembers takes the value from a stored
 * Provider, while a component can call the static injectPresenter directly.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TariffViewFragment_MembersInjector implements MembersInjector<TariffViewFragment> {
  private final Provider<TariffViewPresenter> presenterProvider;

  public TariffViewFragment_MembersInjector(Provider<TariffViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TariffViewFragment> create(
      Provider<TariffViewPresenter> presenterProvider) {
    return new TariffViewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TariffViewFragment instance) {
    // Calls the provider once per injection, so each fragment gets whatever instance the provider
    // returns at that moment.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewFragment.presenter")
  public static void injectPresenter(TariffViewFragment instance, TariffViewPresenter presenter) {
    // Requires the presenter field to stay non-private and in this package.
    instance.presenter = presenter;
  }
}
