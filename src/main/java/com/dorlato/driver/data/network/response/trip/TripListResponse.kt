/*
 * Gson response wrapping a list of trips in result, on top of BaseResponse.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class TripListResponse : BaseResponse() {

    @Expose
    @SerializedName("result")
    val result: List<TripListResult> = listOf()

    /**
     * Prints only result; nothing from BaseResponse appears here.
     */
    override fun toString(): String {
        return "TripListResponse(result=$result)"
    }
}
