/*
 * Declares the component that fills a SendRouteService. It takes Retrofit from the network
 * component and uses the API module to build the order repository.
 */
package com.dorlato.driver.data.services.components;

import com.dorlato.driver.data.services.SendRouteService;
import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.Component;

@CustomScope
@Component(dependencies = NetworkComponent.class, modules = GootaxApiModule.class)
public interface SendRouteServiceComponent {

    void inject(SendRouteService sendRouteService);

}
