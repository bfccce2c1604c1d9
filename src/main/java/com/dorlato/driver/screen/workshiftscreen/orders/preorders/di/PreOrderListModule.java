/*
 * Supplies the screen's view to the graph. The view given to the constructor comes back unchanged
 * from provideView, scoped with CustomScope.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListContract;

import dagger.Provides;

@dagger.Module
public class PreOrderListModule {
  private final PreOrderListContract.IView view;

  public PreOrderListModule(PreOrderListContract.IView view) {
    this.view = view;
  }

  @CustomScope
  @Provides
  PreOrderListContract.IView provideView() {
    return view;
  }
}
