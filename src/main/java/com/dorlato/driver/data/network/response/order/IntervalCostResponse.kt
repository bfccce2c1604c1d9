/*
 * Gson reply model that adds an IntervalCost under result to BaseResponse, null when that key is
 * absent.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class IntervalCostResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    val result: IntervalCost? = null
}
