/*
 * Gson target for one worker's totals, read from "earnings", "count_orders" and "working_hours";
 * every setter is private, so values come only from deserialization.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WorkerStatistics {

    @SerializedName("earnings")
    @Expose
    var earnings: Double? = null
        private set

    @SerializedName("count_orders")
    @Expose
    var countOrders: Int = 0
        private set

    @SerializedName("working_hours")
    @Expose
    var workingHours: Int = 0
        private set

    override fun toString(): String {
        return "WorkerStatistics(earnings=$earnings, countOrders=$countOrders, workingHours=$workingHours)"
    }


}
