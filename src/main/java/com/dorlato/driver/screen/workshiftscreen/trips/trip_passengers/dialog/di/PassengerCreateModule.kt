/*
 * Dagger module that supplies the dialog's view, given at construction, wherever
 * PassengerCreateContract.IView is needed, such as the presenter's constructor.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreateContract

import dagger.Module
import dagger.Provides

@Module
class PassengerCreateModule constructor(private val view: PassengerCreateContract.IView) {

    @CustomScope
    @Provides
    fun provideView(): PassengerCreateContract.IView = view

}
