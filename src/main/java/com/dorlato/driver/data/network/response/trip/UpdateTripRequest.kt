/*
 * Extends BaseResponse with an untyped result that Gson fills from the JSON key "result".
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class UpdateTripRequest : BaseResponse() {
    @Expose
    @SerializedName(value = "result")
    var result: Any? = null
}
