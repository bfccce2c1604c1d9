/*
 * Parsed data for a started shift: the shift id, the start day string and an Int result, each null
 * when absent.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WorkShiftStart {

    @Expose
    @SerializedName("worker_shift_id")
    var workerShiftId: String? = null

    @Expose
    @SerializedName("start_work_day")
    var startWorkDay: String? = null

    @Expose
    @SerializedName("result")
    var result: Int? = null

    /**
     * Prints result first, unlike the declaration order.
     */
    override fun toString(): String {
        return "WorkShiftStart(" +
                "result=$result, " +
                "workerShiftId=$workerShiftId, " +
                "startWorkDay=$startWorkDay" +
                ")"
    }
}
