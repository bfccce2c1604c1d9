/*
 * Gson model of one trip segment from a start point to an end point, with its cost and busy-seat
 * count; GetTripResult holds a list of these.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only segmentId, startPointId and numberOfBusySeats are non-null; the end point, the cost and
 * both labels may be null.
 */
data class SegmentsItem(
    @field:Expose
    @field:SerializedName("segment_id")
    val segmentId: String = "",

    @field:Expose
    @field:SerializedName("start_point_id")
    val startPointId: String = "",

    @field:Expose
    @field:SerializedName("end_point_id")
    val endPointId: String? = null,

    @field:Expose
    @field:SerializedName("cost")
    val cost: String? = null,

    @field:Expose
    @field:SerializedName("number_of_busy_seats")
    val numberOfBusySeats: Int = 0,

    @field:Expose
    @field:SerializedName("start_point_label")
    val startPointLabel: String? = null,

    @field:Expose
    @field:SerializedName("end_point_label")
    val endPointLabel: String? = null
) {

    /**
     * Replaces the generated data-class toString, and is what GetTripResult's toString prints for
     * each segment.
     */
    override fun toString(): String {
        // Fields are listed starting with endPointLabel, not in constructor order.
        return "SegmentsItem(endPointLabel=$endPointLabel, cost=$cost, endPointId=$endPointId, " +
                "startPointLabel=$startPointLabel, numberOfBusySeats=$numberOfBusySeats, " +
                "startPointId=$startPointId, segmentId=$segmentId)"
    }
}
