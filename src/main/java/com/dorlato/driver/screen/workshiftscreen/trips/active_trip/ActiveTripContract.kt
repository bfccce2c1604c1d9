/*
 * Contract between the active-trip screen and its presenter. The presenter side changes trip
 * status, loads the current driver, prepares navigation and supplies the trip, while the view side
 * shows completion, progress, navigation and addresses.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.active_trip

import android.content.Context

import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.data.entity.trip.Trip
import com.dorlato.driver.data.entity.trip.TripAddress

interface ActiveTripContract {

    interface IView {
        fun onTripComplete()
        fun showProgressDialog(enabled: Boolean)
        fun showNavigation(addressList: ArrayList<Point>, map: Int)
        fun showAddresses(addressList: ArrayList<TripAddress>)
    }

    interface IPresenter {
        fun changeTripStatus(statusId: String)
        fun initCurrentDriver(context: Context)
        fun prepareNavigation()
        fun getActiveTrip(): Trip
    }

}
