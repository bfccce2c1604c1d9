/*
 * Produces OrdersWorkPresenter instances for Dagger. get() builds the presenter from the view
 * provider, then sets currentDriverRepository and orderRepository through
 * OrdersWorkPresenter_MembersInjector. Every get() queries each provider again, so whether
 * repositories are shared depends on the providers given to create(). newInstance builds a
 * presenter with only the view and leaves both repository fields unset until they are injected.
 */
package com.dorlato.driver.screen.workscreen.ownorders;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrdersWorkPresenter_Factory implements Factory<OrdersWorkPresenter> {
    private final Provider<OrdersWorkContract.IView> viewProvider;
    private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;
    private final Provider<OrderRepository> orderRepositoryProvider;

    public OrdersWorkPresenter_Factory(Provider<OrdersWorkContract.IView> viewProvider, Provider<CurrentDriverRepository> currentDriverRepositoryProvider, Provider<OrderRepository> orderRepositoryProvider) {
        this.viewProvider = viewProvider;
        this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
    }

    @Override
    public OrdersWorkPresenter get() {
        // Field injection happens after the constructor, so the repositories are not available
        // inside the OrdersWorkPresenter constructor. initCurrentDriver must not run before the
        // next two lines finish.
        OrdersWorkPresenter instance = newInstance(this.viewProvider.get());
        OrdersWorkPresenter_MembersInjector.injectCurrentDriverRepository(instance, this.currentDriverRepositoryProvider.get());
        OrdersWorkPresenter_MembersInjector.injectOrderRepository(instance, this.orderRepositoryProvider.get());
        return instance;
    }

    public static OrdersWorkPresenter_Factory create(Provider<OrdersWorkContract.IView> viewProvider, Provider<CurrentDriverRepository> currentDriverRepositoryProvider, Provider<OrderRepository> orderRepositoryProvider) {
        return new OrdersWorkPresenter_Factory(viewProvider, currentDriverRepositoryProvider, orderRepositoryProvider);
    }

    public static OrdersWorkPresenter newInstance(OrdersWorkContract.IView view) {
        return new OrdersWorkPresenter(view);
    }
}
