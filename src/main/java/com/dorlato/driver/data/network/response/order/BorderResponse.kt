/*
 * Gson reply model that adds a BorderResponseObject under key result to BaseResponse; it stays
 * null when that key is absent.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse
import com.dorlato.driver.data.entity.order.border.BorderResponseObject

class BorderResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    var result: BorderResponseObject? = null
}
