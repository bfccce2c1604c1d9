/*
 * Supplies the screen's view to the graph by returning, as is, the view passed to the constructor,
 * and its scope makes one component share a single instance.
 */
package com.dorlato.driver.screen.orderofferscreen.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferContract;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderOfferModule {
    private final OrderOfferContract.IView view;

    public OrderOfferModule(OrderOfferContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    OrderOfferContract.IView provideView() {
        return view;
    }
}
