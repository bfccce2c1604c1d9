/*
 * Gson-mapped result of an order status change, with a set_result code and a failed_amount string,
 * both null when absent; toString shows both.
 */
package com.dorlato.driver.data.entity.order.orderstatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderStatus {
    @Expose
    @SerializedName("set_result")
    var setResult: Int? = null
    @Expose
    @SerializedName("failed_amount")
    var failedAmount: String? = null

    override fun toString(): String {
        return "OrderStatus(setResult=$setResult, failedAmount=$failedAmount)"
    }
}
