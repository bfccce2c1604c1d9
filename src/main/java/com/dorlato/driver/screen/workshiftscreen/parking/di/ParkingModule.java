/*
 * Holds the parking view given to its constructor and exposes it, under CustomScope, as the
 * ParkingContract.IView dependency for the parking component.
 */
package com.dorlato.driver.screen.workshiftscreen.parking.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.parking.ParkingContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ParkingModule {

    private final ParkingContract.IView view;

    public ParkingModule(ParkingContract.IView view) {
        this.view = view;
    }

    @Provides
    @CustomScope
    ParkingContract.IView provideView() {
        return view;
    }
}
