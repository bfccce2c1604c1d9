/*
 * Carries the client and trip ids returned after adding a passenger; absent keys read as 0 through
 * the defaults.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddPassengerResult(
        @field:Expose
        @field:SerializedName("client_id")
        val clientId: Int = 0,

        @field:Expose
        @field:SerializedName("trip_id")
        val tripId: Int = 0
)
