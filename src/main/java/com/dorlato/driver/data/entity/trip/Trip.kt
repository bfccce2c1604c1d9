/*
 * Persists one trip as an ActiveAndroid row in the Trip table. Scalar fields map to columns. The
 * address, segment and client lists carry no column, so they live only in memory and must be
 * filled separately after a load.
 */
package com.dorlato.driver.data.entity.trip

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "Trip")
class Trip : Model() {
    /**
     * A unique key with REPLACE on conflict means saving a second trip with the same tripId
     * overwrites the stored row instead of failing.
     */
    @Column(name = "trip_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    var tripId: String = ""
    @Column(name = "trip_number")
    var tripNumber: String = ""
    /**
     * A freshly constructed trip starts with status id "1" until one is assigned.
     */
    @Column(name = "status_id")
    var statusId: String = "1"
    @Column(name = "city_id")
    var cityId: String = ""
    var addressList: List<TripAddress> = listOf()
    var segmentList: List<Segment> = listOf()
    var clientList: List<TripClient> = listOf()
    @Column(name = "comment")
    var comment: String = ""
    @Column(name = "seats_count")
    var seatCount: Int = 0
    @Column(name = "seats_occupied")
    var seatOccupied: Int = 0
    @Column(name = "time_departure")
    var timeDeparture: Long = 0
    @Column(name = "time_status")
    var timeStatus: Long = 0
    @Column(name = "time_finish")
    var timeFinish: Long = 0
    @Column(name = "worker_rating")
    var workerRating: String = ""

    /**
     * clientList is left out of the string.
     */
    override fun toString(): String {
        return "Trip(tripId='$tripId', tripNumber='$tripNumber', statusId='$statusId', cityId='$cityId', addressList=$addressList, segmentList=$segmentList, comment='$comment', seatCount=$seatCount, seatOccupied=$seatOccupied, timeDeparture=$timeDeparture, timeStatus=$timeStatus, timeFinish=$timeFinish, workerRating='$workerRating')"
    }


}
