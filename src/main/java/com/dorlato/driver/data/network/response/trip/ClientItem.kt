/*
 * Maps one client entry of a trip response from JSON, using the snake_case keys in each
 * SerializedName. Every parameter has a default, so Kotlin also emits a no-argument constructor
 * that Gson can use, and any key missing from the JSON keeps its default.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClientItem(
        @Expose @SerializedName("trip_id") val tripId: String = "",
        @Expose @SerializedName("client_id") val clientId: String = "",
        @Expose @SerializedName("segment_id") val segment_id: String = "",
        @Expose @SerializedName("count_of_reserved_seats") val numberOfBusySeats: String = "0",
        @Expose @SerializedName("payment") val payment: String = "",
        @Expose @SerializedName("payment_status") val paymentStatus: String = "",
        @Expose @SerializedName("phone") val phone: String = "",
        @Expose @SerializedName("name") val name: String? = "",
        @Expose @SerializedName("second_name") val secondName: String? = "",
        @Expose @SerializedName("last_name") val lastName: String? = "",
        @Expose @SerializedName("birth") val birth: Any? = null
) {
    /**
     * Wraps each string value in single quotes but prints birth without quotes.
     */
    override fun toString(): String {
        return "ClientItem(tripId='$tripId', clientId='$clientId', segment_id='$segment_id', " +
                "numberOfBusySeats='$numberOfBusySeats', payment='$payment', paymentStatus='$paymentStatus', " +
                "phone='$phone', name='$name', secondName='$secondName', lastName='$lastName', birth=$birth)"
    }
}
