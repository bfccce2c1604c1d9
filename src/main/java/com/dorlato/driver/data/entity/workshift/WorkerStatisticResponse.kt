/*
 * Gson model of the statistics response: BaseResponse plus a "result" wrapper whose "data" holds
 * the WorkerStatistics, settable only through deserialization.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class WorkerStatisticResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    var result: WorkerStatisticData? = null
        private set

}
