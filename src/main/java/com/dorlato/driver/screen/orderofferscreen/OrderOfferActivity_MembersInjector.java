/*
 * Sets the activity's presenter field from a provider, either through injectMembers or through the
 * static injectPresenter helper, which other injection code can call directly.
 */
package com.dorlato.driver.screen.orderofferscreen;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OrderOfferActivity_MembersInjector implements MembersInjector<OrderOfferActivity> {
  private final Provider<OrderOfferPresenter> presenterProvider;

  public OrderOfferActivity_MembersInjector(Provider<OrderOfferPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderOfferActivity> create(
      Provider<OrderOfferPresenter> presenterProvider) {
    return new OrderOfferActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderOfferActivity instance) {
    // The provider is asked for a presenter on every call, so the provider's scope decides whether
    // the activity gets a shared presenter or a new one.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity.presenter")
  public static void injectPresenter(OrderOfferActivity instance, OrderOfferPresenter presenter) {
    instance.presenter = presenter;
  }
}
