/*
 * Declares the Dagger graph for the border screen. Retrofit comes from NetworkComponent, the view
 * from BorderModule and the API from GootaxApiModule. inject fills a BorderFragment.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.orders.border.BorderFragment;

import dagger.Component;

@CustomScope
@Component(dependencies = NetworkComponent.class, modules = {BorderModule.class, GootaxApiModule.class})
public interface BorderComponent {

    void inject(BorderFragment fragment);
}
