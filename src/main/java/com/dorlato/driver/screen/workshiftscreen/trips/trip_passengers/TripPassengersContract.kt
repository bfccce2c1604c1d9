/*
 * Sets out what the trip-passengers screen and its presenter exchange: the view only toggles a
 * progress dialog, while the presenter loads the current driver and returns a trip's segments,
 * addresses and the clients boarding or leaving at one address.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers

import android.content.Context
import com.dorlato.driver.data.entity.trip.Segment
import com.dorlato.driver.data.entity.trip.TripAddress
import com.dorlato.driver.data.entity.trip.TripClient

interface TripPassengersContract {
    interface IView {
        fun showProgressDialog(enabled: Boolean)
    }

    interface IPresenter {
        fun initCurrentDriver(context: Context)

        fun getSegmentCount(tripId: String): List<Segment>
        fun getAddressList(tripId: String): List<TripAddress>
        fun getClientEnteringList(tripId: String, address: String): List<TripClient>
        fun getClientOutList(tripId: String, address: String): List<TripClient>
    }
}
