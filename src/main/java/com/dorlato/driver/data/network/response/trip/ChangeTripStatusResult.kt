/*
 * Carries the trip number and trip id after a status change, both Long values that default to 0
 * when missing.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangeTripStatusResult(
        @field:Expose
        @field:SerializedName("trip_number")
        val tripNumber: Long = 0,

        @field:Expose
        @field:SerializedName("trip_id")
        val tripId: Long = 0
)
