/*
 * A page of worker reports from JSON: data holds the entries, while from, to, perPage, total,
 * currentPage and lastPage describe the page, all with private setters.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WorkerReportData {
    /**
     * Stays an empty list, not null, when JSON omits the data key.
     */
    @SerializedName("data")
    @Expose
    val data: List<WorkerReport> = emptyList()

    @SerializedName("current_page")
    @Expose
    var currentPage: Int = 0
        private set

    @SerializedName("last_page")
    @Expose
    var lastPage: Int = 0
        private set

    @SerializedName("from")
    @Expose
    var from: Int = 0
        private set

    @SerializedName("per_page")
    @Expose
    var perPage: Int = 0
        private set

    @SerializedName("to")
    @Expose
    var to: Int = 0
        private set

    @SerializedName("total")
    @Expose
    var total: Int = 0
        private set

    /**
     * Prints the whole data list, so the string grows with the page.
     */
    override fun toString(): String {
        return "WorkerReportData(data=$data, currentPage=$currentPage, lastPage=$lastPage, from=$from, perPage=$perPage, to=$to, total=$total)"
    }
}
