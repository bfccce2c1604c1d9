/*
 * Trip-fetch reply whose "result" object Gson fills in; callers can read it, only this class can
 * reassign it, and it is null when absent.
 */
package com.dorlato.driver.data.network.response.trip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class GetTripResponse : BaseResponse() {
    @Expose @SerializedName("result") var result: GetTripResult? = null
        private set
}
