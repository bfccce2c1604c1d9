/*
 * Persists one stretch of a trip as an ActiveAndroid row in the TripSegment table. The TripAddress
 * constructor copies the two stops' point ids into start and end, and their labels into startLabel
 * and endLabel. Those ids drive equality and hashing, which ignore direction. The addressList
 * field has no column, so it is never saved with the row.
 */
package com.dorlato.driver.data.entity.trip

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "TripSegment")
class Segment : Model {
    @Column(name = "trip_id")
    var tripId: String = ""
    @Column(name = "segment_id")
    var segmentId: String = ""
    @Column(name = "segment_cost")
    var segmentCost: Double = 0.toDouble()
    @Column(name = "label_start")
    var startLabel: String = ""
    @Column(name = "label_end")
    var endLabel: String = ""
    @Column(name = "seats")
    var seats: String = ""

    var addressList: List<TripAddress> = listOf()
    @Column(name = "point_start")
    var start: String? = null
    @Column(name = "point_end")
    var end: String? = null

    constructor()

    constructor(start: TripAddress, end: TripAddress) {

        this.start = start.pointId
        this.end = end.pointId
        this.startLabel = start.label
        this.endLabel = end.label

    }

    /**
     * Leaves start and end null, so any two segments built this way compare equal and share hash
     * 0.
     */
    constructor(startLabel: String, endLabel: String, seats: String) {
        this.startLabel = startLabel
        this.endLabel = endLabel
        this.seats = seats
    }

    // Segments are equal regardless of direction: each endpoint may match either endpoint of the other.
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val segment = other as Segment

        // Example: (A,B) against (B,A): A matches the other's end, then B matches its start, so
        // the result is true.
        if (start != segment.start && start != segment.end) {
            return false
        }
        return end == segment.end || end == segment.start

    }

    override fun hashCode(): Int {
        // Summing the two hashes is order-independent, so (A,B) and (B,A) hash alike, as equals
        // requires.
        var result = if (start != null) start!!.hashCode() else 0
        result += if (end != null) end!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "Segment(tripId='$tripId', segmentId='$segmentId', segmentCost=$segmentCost, startLabel='$startLabel', endLabel='$endLabel', seats='$seats', start=$start, end=$end, addressList=$addressList)"
    }
}
