/*
 * Extends the shared base response with a "result" payload decoded as CreateTripResult, left null
 * when absent.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class AddTripClientResponse: BaseResponse() {
    @Expose
    @SerializedName("result")
    var result:CreateTripResult?=null
}
