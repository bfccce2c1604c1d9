/*
 * Declares the component that fills a MainService. It draws on the API, socket and taximeter
 * modules and on the network component, and the scope annotation sets how its scoped bindings are
 * shared.
 */
package com.dorlato.driver.data.services.components;

import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.SocketModule;
import com.dorlato.driver.di.TaximeterModule;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.Component;

@CustomScope
@Component(modules = {
        GootaxApiModule.class,
        SocketModule.class,
        TaximeterModule.class
}, dependencies = NetworkComponent.class)
public interface MainServiceComponent {

    void inject(MainService mainService);

}
