/*
 * Maps order_id and order_number from a response; Gson sets these val fields by reflection, and
 * absent keys leave 0.
 */
package com.dorlato.driver.data.entity.order.border

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BorderResponseObject(){
    @Expose
    @SerializedName("order_id")
    val orderId: Int = 0

    @Expose
    @SerializedName("order_number")
    val orderNumber: Int = 0
}
