/*
 * Gson reply model that adds a ResultResponse under result to BaseResponse, so its integer sits at
 * result.set_result.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class OrderRouteFileResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    val result: ResultResponse? = null
}
