/*
 * Gson model of a single trip as returned by the server: its identity, route addresses, seat
 * counts, segments, clients, status and times. The annotations use the field target so that each
 * snake_case JSON key binds to the Kotlin backing field.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. When
 * Gson uses it, any key missing from the JSON keeps its default: a missing occupied_seats reads as
 * 0, and a missing clients reads as an empty list.
 */
data class GetTripResult(
    @field:Expose
    @field:SerializedName("trip_id")
    val tripId: String = "",

    @field:Expose
    @field:SerializedName("address")
    val address: List<AddressItem> = listOf(),

    @field:Expose
    @field:SerializedName("total_count_of_seats")
    val totalCountOfSeats: Int = 0,

    @field:Expose
    @field:SerializedName("occupied_seats")
    val occupiedSeats: Int = 0,

    @field:Expose
    @field:SerializedName("finish_time")
    val finishTime: Long = 0L,

    @field:Expose
    @field:SerializedName("segments")
    val segments: List<SegmentsItem> = emptyList(),

    @field:Expose
    @field:SerializedName("clients")
    val clients: List<ClientItem> = listOf(),

    @field:Expose
    @field:SerializedName("trip_number")
    val tripNumber: String = "",

    @field:Expose
    @field:SerializedName("status_id")
    val statusId: String = "",

    @field:Expose
    @field:SerializedName("worker_rating")
    val workerRating: String? = null,

    @field:Expose
    @field:SerializedName("comment")
    val comment: String? = null,

    @field:Expose
    @field:SerializedName("status_time")
    val statusTime: Long = 0L,

    @field:Expose
    @field:SerializedName("departure_time")
    val departureTime: Long = 0L,

    @field:Expose
    @field:SerializedName("city_id")
    val cityId: String = ""
)
