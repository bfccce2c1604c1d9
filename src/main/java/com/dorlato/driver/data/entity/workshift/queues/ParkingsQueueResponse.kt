/*
 * Response envelope extending BaseResponse whose result object is parsed into a ParkingsQueue,
 * staying null when absent.
 */
package com.dorlato.driver.data.entity.workshift.queues

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class ParkingsQueueResponse : BaseResponse() {

    @Expose
    @SerializedName("result")
    var result: ParkingsQueue? = null
}
