/*
 * Gson reply model that adds an OrderDetailDataResult under result to BaseResponse, so the
 * OrderDetailData sits at result.data.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class OrderDetailCostResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    val result: OrderDetailDataResult? = null
}
