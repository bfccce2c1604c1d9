/*
 * Holds the trip-creation reply: BaseResponse carries the shared fields, and the "result" object
 * is read only through getResult, which returns null when absent.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class CreateTripResponse : BaseResponse() {
    @Expose
    @SerializedName("result") private var result: CreateTripResult? = null

    fun getResult(): CreateTripResult? {
        return result
    }
}
