/*
 * Dagger module that hands the graph the view given at construction, so the component can supply
 * that same IView instance within CustomScope.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabContract
import dagger.Module
import dagger.Provides

@Module
class TripPassengersTabModule(
    private val view: TripPassengersTabContract.IView
) {
    @CustomScope
    @Provides
    fun provideView(): TripPassengersTabContract.IView = view
}
