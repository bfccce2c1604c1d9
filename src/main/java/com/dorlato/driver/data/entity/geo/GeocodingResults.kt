/*
 * One geocoding hit: a type string, the GeoPoint address and a distance, which stays 0 when the
 * JSON omits it.
 */
package com.dorlato.driver.data.entity.geo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GeocodingResults {
    @Expose
    @SerializedName("type")
    val type: String? = null

    @Expose
    @SerializedName("address")
    val address: GeoPoint? = null

    @Expose
    @SerializedName("distance")
    val distance: Float = 0.toFloat()
}
