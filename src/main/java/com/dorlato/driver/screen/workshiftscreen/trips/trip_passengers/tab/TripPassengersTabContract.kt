/*
 * Defines the view and presenter pair for one passenger tab: the presenter loads a trip's clients
 * for an address and tab type and pushes them to the view.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab

import android.content.Context

import com.dorlato.driver.data.entity.trip.TripClient

interface TripPassengersTabContract {

    interface IView {

        fun showProgressDialog(enabled: Boolean)
        fun showClientList(list: List<TripClient>)
    }

    interface IPresenter{
        fun initCurrentDriver(context: Context)
        fun prepareClientList(tripId: String, address: String, tabType: String)
    }
}
