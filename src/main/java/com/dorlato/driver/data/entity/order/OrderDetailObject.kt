/*
 * Holds the nested "order" object of the order detail JSON, mixing camelCase keys with order_time.
 * orderNumber defaults to an empty string and each Long time to 0 when its key is missing.
 */
package com.dorlato.driver.data.entity.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderDetailObject {
    @SerializedName("orderNumber")
    @Expose
    var orderNumber = ""
    @SerializedName("paymentType")
    @Expose
    var paymentType: String? = null
    @SerializedName("createTime")
    @Expose
    var createTime: Long = 0
    @SerializedName("address")
    @Expose
    var address: Address? = null
    @SerializedName("order_time")
    @Expose
    var orderTime: Long = 0
    @SerializedName("statusTime")
    @Expose
    var statusTime: Long = 0
}
