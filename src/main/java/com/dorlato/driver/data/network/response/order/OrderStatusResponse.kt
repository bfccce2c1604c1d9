/*
 * Gson reply model that adds an untyped result to BaseResponse.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class OrderStatusResponse : BaseResponse(){

    /**
     * Typed Any, so Gson builds maps, lists, strings, booleans or doubles to match the JSON.
     */
    @SerializedName("result")
    @Expose
    var result: Any? = null

    override fun toString(): String {
        return "OrderStatusResponse(result=$result)"
    }
}
