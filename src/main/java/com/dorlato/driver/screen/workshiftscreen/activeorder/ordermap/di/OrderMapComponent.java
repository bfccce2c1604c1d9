/*
 * Declares the scoped component that injects OrderMapFragment; it combines the view and API
 * modules and depends on a NetworkComponent that must supply Retrofit.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapFragment;

import dagger.Component;

@CustomScope
@Component(
    modules = {OrderMapModule.class, GootaxApiModule.class},
    dependencies = NetworkComponent.class)
public interface OrderMapComponent {

    void inject(OrderMapFragment orderMapFragment);

}
