/*
 * Declares the Dagger component for the order info screen. It takes Retrofit from
 * NetworkComponent, the view from OrderInfoModule and the API from GootaxApiModule, and exposes
 * only fragment injection.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoFragment;

import dagger.Component;

@Component(dependencies = NetworkComponent.class, modules = {
    OrderInfoModule.class,
    GootaxApiModule.class
})

@CustomScope
public interface OrderInfoComponent {

    void inject(OrderInfoFragment fragment);

}
