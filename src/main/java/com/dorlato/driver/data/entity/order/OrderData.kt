/*
 * A Gson wrapper: order comes from the JSON key "order_data", and stays null without it.
 */
package com.dorlato.driver.data.entity.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderData {
    @SerializedName("order_data")
    @Expose
    var order: Order? = null
        private set
}
