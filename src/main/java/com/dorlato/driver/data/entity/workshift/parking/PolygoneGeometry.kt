/*
 * Geometry part of a parking polygon: a type string and nested coordinate arrays, both filled by
 * Gson.
 */
package com.dorlato.driver.data.entity.workshift.parking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PolygoneGeometry() {
    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("coordinates")
    @Expose
    lateinit var coordinates: List<ArrayList<ArrayList<Double>>>
}
