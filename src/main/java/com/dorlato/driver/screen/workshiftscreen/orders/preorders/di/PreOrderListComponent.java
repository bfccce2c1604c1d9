/*
 * Declares the CustomScope injector for the pre-order list screen, which combines
 * PreOrderListModule and GootaxApiModule with what NetworkComponent exposes, such as Retrofit.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListFragment;

import dagger.Component;

@CustomScope
@Component(
  modules = {PreOrderListModule.class, GootaxApiModule.class},
  dependencies = NetworkComponent.class
)
public interface PreOrderListComponent {
  // Fills the fragment's injected fields, its presenter among them.
  void inject(PreOrderListFragment fragment);
}
