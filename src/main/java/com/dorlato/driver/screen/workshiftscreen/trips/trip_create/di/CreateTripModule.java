/*
 * Supplies the screen's view to the graph. The caller passes the view in when it builds the
 * module, and provideView returns it unchanged under @CustomScope, so a component keeps one view
 * instance.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_create.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CreateTripModule {

    private final CreateTripContract.IView view;

    public CreateTripModule(CreateTripContract.IView view) {
        this.view = view;
    }

    /**
     * The scope lets the component cache the first result instead of calling this again.
     */
    @CustomScope
    @Provides
    CreateTripContract.IView provideView() {
        return view;
    }

}
