/*
 * Declares the Dagger component that sets AddressAdapter's geo repository, taking Retrofit from
 * NetworkGeoComponent and the API from GootaxGeoApiModule.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxGeoApiModule;
import com.dorlato.driver.di.components.NetworkGeoComponent;

import dagger.Component;

@Component(dependencies = NetworkGeoComponent.class, modules = {
        GootaxGeoApiModule.class
})

@CustomScope
public interface AddressAdapterComponent {

    void inject(AddressAdapter adapter);

}
