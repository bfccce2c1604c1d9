/*
 * Sets the fragment's presenter field from a provider, with one get() per injectMembers call.
 * injectPresenter writes the field directly, so the field cannot be private. create and the
 * constructor only store the provider.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.ownorders;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OwnOrderListFragment_MembersInjector implements MembersInjector<OwnOrderListFragment> {
  private final Provider<OwnOrderListPresenter> presenterProvider;

  public OwnOrderListFragment_MembersInjector(Provider<OwnOrderListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OwnOrderListFragment> create(
      Provider<OwnOrderListPresenter> presenterProvider) {
    return new OwnOrderListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OwnOrderListFragment instance) {
    // The presenter is taken from the provider only at injection time, not when this injector is
    // created.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.ownorders.OwnOrderListFragment.presenter")
  public static void injectPresenter(OwnOrderListFragment instance, OwnOrderListPresenter presenter) {
    instance.presenter = presenter;
  }
}
