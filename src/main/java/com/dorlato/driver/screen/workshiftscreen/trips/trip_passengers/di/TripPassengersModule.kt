/*
 * Supplies the view passed in at construction as the TripPassengersContract.IView binding, and
 * CustomScope keeps that single object for the component's lifetime.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersContract
import dagger.Module
import dagger.Provides

@Module
class TripPassengersModule(private val view: TripPassengersContract.IView) {
    @CustomScope
    @Provides
    fun provideView() = view
}
