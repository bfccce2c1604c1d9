/*
 * Declares the orders-screen injector, which takes Retrofit from NetworkComponent and the view and
 * API from its two modules; bindings marked with its scope live once per component instance.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.orders.OrdersFragment;

import dagger.Component;

@CustomScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {
        OrdersModule.class,
        GootaxApiModule.class
    }
)
public interface OrdersComponent {
  void inject(OrdersFragment fragment);
}
