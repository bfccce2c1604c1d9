/*
 * Gson reply model that adds an OrderData under key result to BaseResponse; it stays null when the
 * reply omits it.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse
import com.dorlato.driver.data.entity.order.OrderData

class OrderResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    val result: OrderData? = null
}
