/*
 * Defines the two sides of a trip-details screen. The view asks the presenter to set up the
 * current driver, load a trip by id, or start it. The presenter answers with loading state, a
 * summary, the address and segment lists, and a start-completed callback.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_info

import android.content.Context

import com.dorlato.driver.data.entity.trip.Segment
import com.dorlato.driver.data.entity.trip.TripAddress

import java.util.ArrayList

interface TripInfoContract {

    interface IPresenter {

        fun initCurrentDriver(context: Context)

        fun requestTripInfo(tripId: String)

        fun startTripRequest(tripId: String)
    }

    interface IView {

        fun showProgressDialog(enabled: Boolean)

        fun showData(passengerCount: Int, departure: String, comment: String)

        fun showAddressList(addressList: ArrayList<TripAddress>)

        fun showSegmentList(segmentList: List<Segment>, currency: String, totalSeatsCount: Int)

        fun onTripStart()
    }
}
