/*
 * Holds one trip address point as Gson binds it: city and street parts, porch and apartment, a
 * label, a comment and coordinates.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only pointId is non-null and defaults to an empty string; every other field stays null when its
 * key is absent. Latitude and longitude are kept as strings, so they need parsing before any
 * numeric use.
 */
data class AddressItem(
        @field:Expose
        @field:SerializedName("point_id")
        val pointId: String = "",

        @field:Expose
        @field:SerializedName("apt")
        val apt: String? = null,

        @field:Expose
        @field:SerializedName("city")
        val city: String? = null,

        @field:Expose
        @field:SerializedName("housing")
        val housing: String? = null,

        @field:Expose
        @field:SerializedName("street")
        val street: String? = null,

        @field:Expose
        @field:SerializedName("porch")
        val porch: String? = null,

        @field:Expose
        @field:SerializedName("lon")
        val lon: String? = null,

        @field:Expose
        @field:SerializedName("comment")
        val comment: String? = null,

        @field:Expose
        @field:SerializedName("label")
        val label: String? = null,

        @field:Expose
        @field:SerializedName("house")
        val house: String? = null,

        @field:Expose
        @field:SerializedName("lat")
        val lat: String? = null,

        @field:Expose
        @field:SerializedName("city_id")
        val cityId: String? = null
)
