/*
 * Gson-mapped address point from a geocoding result. Coordinates arrive as strings in lat and lon,
 * alongside city, street, building details and optional parking data. Any key missing from the
 * JSON leaves its field null.
 */
package com.dorlato.driver.data.entity.geo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GeoPoint {
    @Expose
    @SerializedName("city")
    var city: String? = null

    @Expose
    @SerializedName("label")
    var label: String? = null

    @Expose
    @SerializedName("lat")
    var lat: String? = null

    @Expose
    @SerializedName("lon")
    var lon: String? = null

    /**
     * Filled from the JSON key city_id.
     */
    @Expose
    @SerializedName("city_id")
    var cityId: String? = null

    @Expose
    @SerializedName("street")
    val street: String? = null

    @Expose
    @SerializedName("house")
    var house: String? = null

    @Expose
    @SerializedName("housing")
    var housing: String? = null

    @Expose
    @SerializedName("porch")
    var porch: String? = null

    @Expose
    @SerializedName("apt")
    var apt: String? = null

    /**
     * Numeric parking id, kept separate from the textual parking field below.
     */
    @Expose
    @SerializedName("parking_id")
    val parkingId: Int? = null

    @Expose
    @SerializedName("parking")
    val parking: String? = null

    /**
     * Prints label under the name street= and leaves out both street and cityId.
     */
    override fun toString(): String {
        return "GeoPoint(city=$city, street=$label, lat=$lat, lon=$lon, housing=$housing, " +
                "house=$house, porch=$porch, apt=$apt, parkingId=$parkingId, parking=$parking)"
    }

}
