/*
 * Gson reply model that adds a BonusData under key result to BaseResponse; it stays null when the
 * reply omits that key.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse
import com.dorlato.driver.data.entity.order.BonusData

class OrderBonusDataResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    var result: BonusData? = null
}
