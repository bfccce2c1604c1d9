/*
 * Declares the graph that injects OrdersWorkFragment. It takes Retrofit from NetworkComponent and
 * its bindings from OrdersWorkModule and GootaxApiModule, and @CustomScope lets the view binding
 * be held once per component instance.
 */
package com.dorlato.driver.screen.workscreen.ownorders.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkFragment;

import dagger.Component;

@CustomScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {OrdersWorkModule.class, GootaxApiModule.class}
)
public interface OrdersWorkComponent {
  void inject(OrdersWorkFragment fragment);
}
