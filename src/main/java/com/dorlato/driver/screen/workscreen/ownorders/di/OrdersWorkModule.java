/*
 * Supplies the OrdersWorkContract.IView passed to its constructor. The view must not be null,
 * since the factory calling provideView throws NullPointerException on a null result.
 */
package com.dorlato.driver.screen.workscreen.ownorders.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkContract;

import dagger.Provides;

@dagger.Module
public class OrdersWorkModule {

    private final OrdersWorkContract.IView view;

    public OrdersWorkModule (OrdersWorkContract.IView view) {
        this.view = view;
    }

    @Provides
    @CustomScope
    OrdersWorkContract.IView provideView() {
        return view;
    }

}
