/*
 * Declares the parking screen's injector, which depends on NetworkComponent for Retrofit and draws
 * the view and the API from its two modules, under CustomScope.
 */
package com.dorlato.driver.screen.workshiftscreen.parking.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.parking.ParkingFragment;

import dagger.Component;

@Component(
    dependencies = NetworkComponent.class,
    modules = {ParkingModule.class, GootaxApiModule.class})
@CustomScope
public interface ParkingComponent {
    void inject(ParkingFragment parkingFragment);
}
