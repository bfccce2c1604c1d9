/*
 * Extends the shared base response with the "result" object of a trip status change, null when the
 * key is absent.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class ChangeTripStatusResponse: BaseResponse() {
    @Expose
    @SerializedName("result")
    var result:ChangeTripStatusResult?=null
}
