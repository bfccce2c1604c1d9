/*
 * Declares the Dagger component for the trip-creation screen. It combines the screen's module,
 * which holds the view, with the API module, takes NetworkComponent as a dependency, and exposes
 * only injection into CreateTripFragment. @CustomScope ties scoped bindings, such as the view, to
 * one component instance.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_create.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripFragment;

import dagger.Component;

@CustomScope
@Component(modules = {CreateTripModule.class, GootaxApiModule.class}, dependencies = {NetworkComponent.class})
public interface CreateTripComponent {

    // The only entry point; it sets the fragment's injected members, which include its presenter.
    void inject(CreateTripFragment createTripFragment);
}
