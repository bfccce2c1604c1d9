/*
 * Gson reply model that adds a RequestResult under result to BaseResponse, so the string sits at
 * result.set_result.
 */
package com.dorlato.driver.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class RequestResultResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    val result: RequestResult? = null
}
