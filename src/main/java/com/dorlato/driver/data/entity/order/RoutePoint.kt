package com.dorlato.driver.data.entity.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One point of RouteInfo.route, in the same shape as CoordinatesPoint.
 */
data class RoutePoint(
    @Expose @SerializedName("lat") val lat: Double = 0.0,
    @Expose @SerializedName("lon") val lon: Double = 0.0
)
