/*
 * Holds the number and id given to a newly created trip; both stay 0 when the reply omits them.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateTripResult(
    @Expose @SerializedName("trip_number") val tripNumber: Int = 0,
    @Expose @SerializedName("trip_id") val tripId: Int = 0
)
