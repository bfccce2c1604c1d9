/*
 * Gson target for a "route" array. The initial empty list remains when the key is missing.
 */
package com.dorlato.driver.data.entity.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RouteInfo {

    @Expose
    @SerializedName("route")
    val route = listOf<RoutePoint>()

    override fun toString(): String {
        return "RouteInfo(route=$route)"
    }

}
