/*
 * Gson reply model that adds a plain string under key result to BaseResponse, null when the reply
 * omits it.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class TransportContractResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    val result: String? = null
}
