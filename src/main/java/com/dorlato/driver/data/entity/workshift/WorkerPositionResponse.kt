/*
 * Adds to BaseResponse the parsed worker position, null when JSON lacks the result key.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class WorkerPositionResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    var result: WorkerPosition? = null
}
