/*
 * Hands the screen's view, given at construction, to the graph; the scope annotation on
 * provideView makes one component reuse that single view.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.orders.OrdersContract;

import dagger.Module;
import dagger.Provides;

@Module
public class OrdersModule {
    private final OrdersContract.IView view;

    public OrdersModule(OrdersContract.IView view) {
        this.view = view;
    }

    @Provides
    @CustomScope
    OrdersContract.IView provideView() {
        return view;
    }
}
