/*
 * Declares the trip network calls: listing a driver's trips, fetching one trip, changing its
 * status, adding a passenger, and creating a trip from seats, addresses, segments, departure time
 * and comment. Every call takes the current driver and reports its outcome through a
 * RequestCallbackListener instead of returning a value.
 */
package com.dorlato.driver.data.repositories.trip

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.trip.Segment
import com.dorlato.driver.data.entity.trip.TripAddress
import com.dorlato.driver.data.entity.trip.TripClient
import com.dorlato.driver.data.network.RequestCallbackListener

interface ITripRepository {
    fun getTripListRequest(currentDriver: CurrentDriver, listener: RequestCallbackListener)
    fun getTripRequest(currentDriver: CurrentDriver, tripId: String, listener: RequestCallbackListener)
    fun changeTripStatusRequest(currentDriver: CurrentDriver, tripId: String, statusId: String, listener: RequestCallbackListener)
    fun addPassenger(currentDriver: CurrentDriver, client: TripClient, listener: RequestCallbackListener)
    fun createTripRequest(currentDriver: CurrentDriver, seats: Int, addressList: List<TripAddress>, segmentList: List<Segment>,
                          departureTime: Long, comment: String, listener: RequestCallbackListener)
}
