/*
 * Sets the fragment's presenter field from a provider, after the fragment has been created.
 * injectMembers fetches a presenter on each call and injectPresenter writes the field directly, so
 * the field must stay non-private.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PreOrderListFragment_MembersInjector implements MembersInjector<PreOrderListFragment> {
  private final Provider<PreOrderListPresenter> presenterProvider;

  public PreOrderListFragment_MembersInjector(Provider<PreOrderListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PreOrderListFragment> create(Provider<PreOrderListPresenter> presenterProvider) {
    return new PreOrderListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PreOrderListFragment instance) {
    // Each call asks the provider anew, so the provider's scope decides whether presenters are
    // shared.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListFragment.presenter")
  public static void injectPresenter(PreOrderListFragment instance, PreOrderListPresenter presenter) {
    instance.presenter = presenter;
  }
}
