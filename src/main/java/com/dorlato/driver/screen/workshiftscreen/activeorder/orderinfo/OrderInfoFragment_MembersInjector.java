/*
 * Sets the fragment's presenter field from a provider. injectMembers asks the provider for a
 * presenter on each call and hands it to injectPresenter, which writes the package-visible field
 * directly, so the field is filled once injection runs.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OrderInfoFragment_MembersInjector implements MembersInjector<OrderInfoFragment> {
  private final Provider<OrderInfoPresenter> presenterProvider;

  public OrderInfoFragment_MembersInjector(Provider<OrderInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderInfoFragment> create(
      Provider<OrderInfoPresenter> presenterProvider) {
    return new OrderInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderInfoFragment instance) {
    // The presenter comes from the provider on each call, and the provider alone decides whether
    // it is a fresh instance or a shared one.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoFragment.presenter")
  public static void injectPresenter(OrderInfoFragment instance, OrderInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
