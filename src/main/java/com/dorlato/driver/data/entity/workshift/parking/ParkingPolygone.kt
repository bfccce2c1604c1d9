/*
 * Gson model laid out like a GeoJSON feature: a type string, free-form properties and a polygon
 * geometry that must be present before it is read.
 */
package com.dorlato.driver.data.entity.workshift.parking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ParkingPolygone {
    @SerializedName("type")
    @Expose
    var type: String? = null
    private set

    @SerializedName("properties")
    @Expose
    var  properties: Any? = null
    private set

    @SerializedName("geometry")
    @Expose
    lateinit var geometry: PolygoneGeometry

    override fun toString(): String {
        return "ParkingPolygone(type=$type, properties=$properties, geometry=$geometry)"
    }


}
