/*
 * Gson model of a server response that extends BaseResponse and carries its "result" object as
 * WorkerReportData, left null when that key is absent.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class WorkerReportResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    var result: WorkerReportData? = null
}
