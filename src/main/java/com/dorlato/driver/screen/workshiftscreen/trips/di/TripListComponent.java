/*
 * Declares the trip-list graph: it is scoped with CustomScope, takes Retrofit from
 * NetworkComponent and bindings from TripListModule and GootaxApiModule, and exposes a single
 * entry point that fills a TripListFragment.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.trips.TripListFragment;

import dagger.Component;

@CustomScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {
        TripListModule.class,
        GootaxApiModule.class
    }
)
public interface TripListComponent {
    void inject(TripListFragment tripListFragment);
}
