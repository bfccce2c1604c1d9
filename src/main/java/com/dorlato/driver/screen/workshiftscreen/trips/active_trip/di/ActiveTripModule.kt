/*
 * Dagger module that gives out the view instance passed to its constructor, so
 * ActiveTripPresenter's injected constructor receives it, with one binding per CustomScope.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.active_trip.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripContract

import dagger.Module
import dagger.Provides

@Module
class ActiveTripModule(private val view: ActiveTripContract.IView) {

    @CustomScope
    @Provides
    fun provideView(): ActiveTripContract.IView {
        return view
    }

}
