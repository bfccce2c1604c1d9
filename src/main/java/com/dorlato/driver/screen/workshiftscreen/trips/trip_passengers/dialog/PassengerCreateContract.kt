/*
 * Declares both sides of the add-passenger dialog: the view shows progress, snack bar messages and
 * completion, while the presenter supplies a trip's segments, loads the driver and sends the new
 * client.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog

import com.dorlato.driver.data.entity.trip.Segment
import com.dorlato.driver.data.entity.trip.TripClient

interface PassengerCreateContract {

    interface IView {

        fun showProgressDialog(flag: Boolean)

        fun showSnackBar(resId: Int)

        fun onPassengerAdded()
    }

    interface IPresenter {

        fun getSegmentList(tripId: String): List<Segment>

        fun createPassengerRequest(client: TripClient)

        fun initCurrentDriver()
    }

}
