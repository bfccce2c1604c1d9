/*
 * Declares the injector for the free-order list screen. It depends on the network component for
 * Retrofit and takes the view and API bindings from its two modules.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.freeorders.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListFragment;

import dagger.Component;

@CustomScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {
        FreeOrderListModule.class,
        GootaxApiModule.class
    }
)
public interface FreeOrderListComponent {
    // Supplies the fragment's injectable fields, which is its presenter in the Dagger
    // implementation above.
    void inject(FreeOrderListFragment fragment);
}
