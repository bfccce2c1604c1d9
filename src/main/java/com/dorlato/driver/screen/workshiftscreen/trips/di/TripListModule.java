/*
 * Stores the trip-list view given at construction and provides it as the CustomScope binding; a
 * null view is accepted here but fails when the factory first reads it.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.trips.TripListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class TripListModule {

    private final TripListContract.IView view;

    public TripListModule(TripListContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    TripListContract.IView provideView() {
        return view;
    }
}
