/*
 * Gson reply model that adds a list of TariffInfoResult under key result to BaseResponse.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse
import com.dorlato.driver.data.entity.order.border.TariffInfoResult

class TariffInfoListResponse : BaseResponse() {

    /**
     * Starts as an empty list, which is kept when the key is absent.
     */
    @SerializedName("result")
    @Expose
    var result: List<TariffInfoResult> = listOf()
}
