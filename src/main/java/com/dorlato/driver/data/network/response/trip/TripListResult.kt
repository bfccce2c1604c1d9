/*
 * Holds one trip from a trip-list response as Gson reads it, including nested address and segment
 * lists taken from the "address" and "segments" keys.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a key missing
 * from the JSON keeps its default, such as 0 seats or an empty list.
 */
data class TripListResult(
    @Expose @SerializedName(value = "trip_number") val tripNumber: String = "",
    @Expose @SerializedName(value = "trip_id") val tripId: String = "",
    @Expose @SerializedName(value = "status_id") val statusId: String = "",
    @Expose @SerializedName(value = "total_count_of_seats") val totalCountOfSeats: Int = 0,
    @Expose @SerializedName(value = "comment") val comment: String? = null,
    @Expose @SerializedName(value = "occupied_seats") val occupiedSeats: Int = 0,
    @Expose @SerializedName(value = "departure_time") val departureTime: Long = 0L,
    @Expose @SerializedName(value = "city_id") val cityId: String? = null,
    @Expose @SerializedName(value = "address") val address: List<AddressItem> = emptyList(),
    @Expose @SerializedName(value = "segments") val segments: List<SegmentsItem> = emptyList()
) {
    override fun toString(): String {
        // Joins every field in declaration order; the nested lists print through their items' own
        // toString.
        return "TripListResult(tripNumber=$tripNumber, tripId='$tripId', statusId=$statusId" +
                ",  totalCountOfSeats='$totalCountOfSeats', comment='$comment', occupiedSeats=" +
                "$occupiedSeats, departureTime=$departureTime, cityId=$cityId, address=$address" +
                ", segments=$segments)"
    }
}
