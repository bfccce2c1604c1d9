/*
 * Holds version and timestamp metadata in private fields that only reflection, such as Gson's,
 * fills.
 */
package com.dorlato.driver.data.entity.geo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Geocoding {
    @Expose
    @SerializedName("version")
    private val version: String? = null

    @Expose
    @SerializedName("timestamp")
    private val timestamp: Long = 0

}
