/*
 * Hands the screen's view to the dependency graph, so the presenter can be built with the fragment
 * as its IView.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.freeorders.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class FreeOrderListModule {

    /**
     * Set once in the constructor, so every provideView call returns this same object.
     */
    private final FreeOrderListContract.IView view;

    public FreeOrderListModule(FreeOrderListContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    FreeOrderListContract.IView provideView(){
        return view;
    }

}
