/*
 * Response envelope extending BaseResponse whose result array is parsed into ParkingsOrdersQueues
 * items, keeping the empty list when absent.
 */
package com.dorlato.driver.data.entity.workshift.queues

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class ParkingsOrdersQueuesResponse : BaseResponse() {

    @Expose
    @SerializedName("result")
    val result: List<ParkingsOrdersQueues> = emptyList()
}
