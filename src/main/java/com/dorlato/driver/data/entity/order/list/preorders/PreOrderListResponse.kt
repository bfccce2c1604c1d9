/*
 * Gson response shape whose result holds two PreOrder lists: the worker's pre-orders and the open
 * orders. Each list starts empty, so a missing key leaves an empty list.
 */
package com.dorlato.driver.data.entity.order.list.preorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class PreOrderListResponse: BaseResponse() {
    @Expose
    @SerializedName("result")
    var result: PreOrders? = null
        private set

    class PreOrders {
        @Expose
        @SerializedName("worker_pre_orders")
        var ordersPreList: List<PreOrder> = emptyList()

        @Expose
        @SerializedName("orders_open_list")
        var ordersOpenList: List<PreOrder> = emptyList()
    }
}
