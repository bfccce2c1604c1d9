/*
 * Gson model of the paged transaction report response: BaseResponse plus a "result" page of
 * transactions, settable only by deserialization.
 */
package com.dorlato.driver.data.entity.workshift.income

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class TransactionReportResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    var result: WorkerTransactionsReportData? = null
        private set
}
