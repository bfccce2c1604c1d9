/*
 * Wraps three OwnOrder lists in a BaseResponse under "result": assignedOrders, assignedPreOrders
 * and activeOrders. Each list stays empty when its key is absent, while result itself can be null.
 */
package com.dorlato.driver.data.entity.order.list.ownorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class OwnOrderListResponse : BaseResponse(){

    @Expose
    @SerializedName("result")
    val result: OwnOrders? = null

    class OwnOrders {

        @Expose
        @SerializedName("assignedOrders")
        val assignedOrders: List<OwnOrder> = emptyList()

        @Expose
        @SerializedName("assignedPreOrders")
        val assignedPreOrders: List<OwnOrder> = emptyList()

        @Expose
        @SerializedName("activeOrders")
        val activeOrders: List<OwnOrder> = emptyList()

    }

}
