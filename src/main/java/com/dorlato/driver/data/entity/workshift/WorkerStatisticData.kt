/*
 * Wraps the WorkerStatistics found under the JSON key "data"; only Gson fills it, by reflection.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WorkerStatisticData {

    @SerializedName("data")
    @Expose
    var data: WorkerStatistics? = null
        private set

}
