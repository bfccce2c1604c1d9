/*
 * Supplies the screen's view, passed in when the module is built, as a dependency for the
 * own-order list component.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.ownorders.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.OwnOrderListContract;

import dagger.Provides;

@dagger.Module
public class OwnOrderListModule {

    private final OwnOrderListContract.IView view;

    public OwnOrderListModule (OwnOrderListContract.IView view) {
        this.view = view;
    }

    /**
     * Scoped with the component's scope, so one component gives out a single view instance.
     */
    @Provides
    @CustomScope
    OwnOrderListContract.IView provideView() {
        return view;
    }

}
