/*
 * Gson model of a worker documents reply, whose result is the WorkerDocument list itself, empty
 * when absent.
 */
package com.dorlato.driver.data.network.response.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse
import com.dorlato.driver.data.entity.profile.WorkerDocument

class WorkerDocumentsResponse : BaseResponse() {
    @Expose
    @SerializedName("result")
    val result: List<WorkerDocument> = emptyList()

    /**
     * Prints only the result list, not the BaseResponse fields.
     */
    override fun toString(): String {
        return "WorkerDocumentsResponse(result=$result)"
    }
}
