/*
 * Gson model for a numeric cost and the is_fix flag; absent keys leave 0.0 and false.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IntervalCost {

    @SerializedName("cost")
    @Expose
    val cost: Double = 0.0

    @SerializedName("is_fix")
    @Expose
    val isFix: Boolean = false
}
