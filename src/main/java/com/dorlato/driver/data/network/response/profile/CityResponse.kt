/*
 * Gson model of a city reply: base response fields plus a result left null when absent.
 */
package com.dorlato.driver.data.network.response.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class CityResponse : BaseResponse() {
    @Expose
    @SerializedName("result")
    val result: CityResult? = null
}
