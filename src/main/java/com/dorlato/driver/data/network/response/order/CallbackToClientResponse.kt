/*
 * Gson reply model that adds an OrderStatus under key result to BaseResponse.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse
import com.dorlato.driver.data.entity.order.orderstatus.OrderStatus

class CallbackToClientResponse : BaseResponse(){

    @SerializedName("result")
    @Expose
    val result: OrderStatus? = null

    /**
     * Prints only result, leaving out the inherited BaseResponse members.
     */
    override fun toString(): String {
        return "CallbackToClientResponse(result=$result)"
    }
}
