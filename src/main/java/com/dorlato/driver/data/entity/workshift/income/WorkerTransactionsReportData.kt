/*
 * Holds one page of a worker's transaction list plus the paging fields the server sends with it.
 * Gson fills every field, and outside code can only read them.
 */
package com.dorlato.driver.data.entity.workshift.income

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WorkerTransactionsReportData {

    @SerializedName("data")
    @Expose
    val data: List<TransactionData> = emptyList()

    @SerializedName("current_page")
    @Expose
    var currPage: Int = 0
        private set

    @SerializedName("last_page")
    @Expose
    var lastPage: Int = 0
        private set

    @SerializedName("from_page")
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

    override fun toString(): String {
        return "WorkerTransactionsReportData(data=$data, currPage=$currPage, lastPage=$lastPage, from=$from, perPage=$perPage, to=$to, total=$total)"
    }


}
