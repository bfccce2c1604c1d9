/*
 * Binds the view instance handed to its constructor as TripInfoContract.IView, one per CustomScope
 * component.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_info.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoContract
import dagger.Module
import dagger.Provides

@Module
class TripInfoModule(private val view: TripInfoContract.IView) {
    @CustomScope
    @Provides
    fun provideView(): TripInfoContract.IView {
        return view
    }
}
