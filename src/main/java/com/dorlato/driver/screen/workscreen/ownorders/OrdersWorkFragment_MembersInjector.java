/*
 * Sets OrdersWorkFragment.presenter, either from a stored provider through injectMembers or
 * directly through the static injectPresenter. Because the field is written directly, it must stay
 * visible to this package. Each injectMembers call pulls a new value from the provider and
 * overwrites the previous presenter.
 */
package com.dorlato.driver.screen.workscreen.ownorders;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OrdersWorkFragment_MembersInjector implements MembersInjector<OrdersWorkFragment> {
    private final Provider<OrdersWorkPresenter> presenterProvider;

    public OrdersWorkFragment_MembersInjector(Provider<OrdersWorkPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OrdersWorkFragment> create(Provider<OrdersWorkPresenter> presenterProvider) {
        return new OrdersWorkFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(OrdersWorkFragment instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }

    @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkFragment.presenter")
    public static void injectPresenter(OrdersWorkFragment instance, OrdersWorkPresenter presenter) {
        instance.presenter = presenter;
    }
}
