/*
 * Gson model of the parking list response; result is lateinit, so reading it throws if the reply
 * carried no "result".
 */
package com.dorlato.driver.data.entity.workshift.parking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class ParkingListResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    lateinit var result: ParkingListResult
}
