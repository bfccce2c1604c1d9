/*
 * Sets FreeOrderListFragment's presenter field from a provider. injectMembers pulls a fresh value
 * on each call, while the static injectPresenter lets a component assign a presenter it built
 * itself. The field is package-private, so the direct assignment works only from this package.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.freeorders;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FreeOrderListFragment_MembersInjector implements MembersInjector<FreeOrderListFragment> {
  private final Provider<FreeOrderListPresenter> presenterProvider;

  public FreeOrderListFragment_MembersInjector(
      Provider<FreeOrderListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FreeOrderListFragment> create(
      Provider<FreeOrderListPresenter> presenterProvider) {
    return new FreeOrderListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FreeOrderListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListFragment.presenter")
  public static void injectPresenter(FreeOrderListFragment instance,
      FreeOrderListPresenter presenter) {
    instance.presenter = presenter;
  }
}
