/*
 * Supplies the order map view it was constructed with to the graph; the binding is scoped, so one
 * component always hands out that one view.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapContract;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderMapModule {

    private final OrderMapContract.IView view;

    public OrderMapModule(OrderMapContract.IView view) {
        this.view = view;
    }

    @Provides
    @CustomScope
    OrderMapContract.IView provideView() {
        return view;
    }
}
