/*
 * Hands the view given to the constructor to Dagger unchanged through provideView, scoped with
 * CustomScope so one component keeps one view.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderInfoModule {

    /**
     * Must not be null when requested, because the factory's null check throws on the first
     * request.
     */
    private final OrderInfoContract.IView view;

    public OrderInfoModule(OrderInfoContract.IView view){
        this.view = view;
    }

    @Provides
    @CustomScope
    OrderInfoContract.IView provideView(){
        return this.view;
    }

}
