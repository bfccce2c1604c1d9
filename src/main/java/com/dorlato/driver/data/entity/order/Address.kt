/*
 * Holds up to six Point values that Gson reads from the JSON keys "A" through "F"; any key missing
 * from the JSON leaves its field null.
 */
package com.dorlato.driver.data.entity.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Address {
    @SerializedName("A")
    @Expose
    var pointA: Point? = null

    @SerializedName("B")
    @Expose
    var pointB: Point? = null

    @SerializedName("C")
    @Expose
    var pointC: Point? = null

    @SerializedName("D")
    @Expose
    var pointD: Point? = null

    @SerializedName("E")
    @Expose
    var pointE: Point? = null

    @SerializedName("F")
    @Expose
    var pointF: Point? = null
}
