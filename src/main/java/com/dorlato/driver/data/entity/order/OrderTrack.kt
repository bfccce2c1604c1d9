/*
 * Gson target that reads a JSON "track" array into a list of Point.
 */
package com.dorlato.driver.data.entity.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderTrack {

    @Expose
    @SerializedName("track")
    lateinit var pointList: List<Point>
}
