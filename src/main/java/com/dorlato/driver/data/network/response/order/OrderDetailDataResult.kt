/*
 * Gson wrapper for the OrderDetailData found under key data, null when that key is absent.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.order.OrderDetailData

class OrderDetailDataResult {

    @SerializedName("data")
    @Expose
    val data: OrderDetailData? = null
}
