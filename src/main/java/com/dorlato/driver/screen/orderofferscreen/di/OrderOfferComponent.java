/*
 * Declares a custom-scoped component that fills an order-offer activity's injected fields. It
 * combines the view and API modules with objects exported by the network component.
 */
package com.dorlato.driver.screen.orderofferscreen.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;

import dagger.Component;

@CustomScope
@Component(
  dependencies = {NetworkComponent.class},
  modules = {OrderOfferModule.class, GootaxApiModule.class}
)
public interface OrderOfferComponent {
    void inject(OrderOfferActivity activity);
}
