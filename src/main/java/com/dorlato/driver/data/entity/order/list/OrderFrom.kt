/*
 * Holds the starting point of an order as Gson reads it from JSON: address parts, coordinates,
 * phone, parking and a confirmation code. FreeOrder and OwnOrder both embed it under "order_from",
 * and every field stays null when its key is absent.
 */
package com.dorlato.driver.data.entity.order.list

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderFrom {

    @Expose
    @SerializedName("street")
    val street : String? = null

    @Expose
    @SerializedName("city_id")
    val cityId: String? = null

    /**
     * Coordinates arrive as strings, so callers must parse lon and lat before using them as
     * numbers.
     */
    @Expose
    @SerializedName("lon")
    val lon: String? = null

    @Expose
    @SerializedName("lat")
    val lat: String? = null

    @Expose
    @SerializedName("confirmation_code")
    val confirmationCode : String? = null

    @Expose
    @SerializedName("parking_id")
    val parkingId : Int? = null

    @Expose
    @SerializedName("parking")
    val parking: String? = null

    @Expose
    @SerializedName("phone")
    val phone: String? = null

    @Expose
    @SerializedName("apt")
    val apt : String? = null

    @Expose
    @SerializedName("porch")
    val porch: String? = null

    @Expose
    @SerializedName("house")
    val house: String? = null

    @Expose
    @SerializedName("city")
    val city: String? = null

    @Expose
    @SerializedName("comment")
    val comment : String? = null

    @Expose
    @SerializedName("housing")
    val housing : String? = null

}
