/*
 * Declares the component that fills a FirebaseListenerService. It takes Retrofit from the network
 * component, uses the API module, and carries the custom scope annotation.
 */
package com.dorlato.driver.data.services.components;

import com.dorlato.driver.data.services.FirebaseListenerService;
import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.Component;

@CustomScope
@Component(dependencies = {NetworkComponent.class}, modules = {GootaxApiModule.class})
public interface FirebaseListenerServiceComponent {

    void inject(FirebaseListenerService iNService);

}
