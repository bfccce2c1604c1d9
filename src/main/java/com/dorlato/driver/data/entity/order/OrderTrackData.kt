/*
 * Wraps the OrderTrack that Gson reads from the JSON "data" key. Reading it before it is set
 * throws.
 */
package com.dorlato.driver.data.entity.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderTrackData {

    constructor()

    @Expose
    @SerializedName("data")
    lateinit var trackList: OrderTrack
}
