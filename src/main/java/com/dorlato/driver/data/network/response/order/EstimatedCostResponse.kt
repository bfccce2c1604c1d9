/*
 * Gson reply model that adds an EstimatedCost read from key result to BaseResponse.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse
import com.dorlato.driver.data.entity.order.border.EstimatedCost

class EstimatedCostResponse : BaseResponse() {

    /**
     * Stays unset if result is missing, and reading it then throws.
     */
    @SerializedName("result")
    @Expose
    lateinit var estimatedCost: EstimatedCost

}
