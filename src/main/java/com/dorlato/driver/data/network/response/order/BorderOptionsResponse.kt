/*
 * Gson reply model that adds a list of BorderOption under key result to BaseResponse.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse
import com.dorlato.driver.data.entity.order.border.BorderOption

class BorderOptionsResponse: BaseResponse() {
    /**
     * Keeps the empty list when the key is absent.
     */
    @SerializedName("result")
    @Expose
    var options: List<BorderOption> = listOf()

    /**
     * Prints only the options, leaving out the inherited BaseResponse members.
     */
    override fun toString(): String {
        return "BorderOptionsResponse(options=$options)"
    }
}
