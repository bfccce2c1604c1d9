/*
 * Wraps the free orders in a BaseResponse under "result" and then "orders_open_list"; the list
 * stays empty when that key is absent, though result itself can be null.
 */
package com.dorlato.driver.data.entity.order.list.freeorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class FreeOrderListResponse : BaseResponse(){

    @Expose
    @SerializedName("result")
    val result: FreeOrders? = null

    class FreeOrders {

        @Expose
        @SerializedName("orders_open_list")
        var ordersOpenList: List<FreeOrder> = listOf()

    }

}
