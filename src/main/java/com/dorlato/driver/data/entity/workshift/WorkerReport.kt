/*
 * One order entry in a worker report, parsed from JSON with every setter private so callers only
 * read it. Ids and times default to 0 and the other fields to null when keys are absent.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.order.Address

class WorkerReport {

    @SerializedName("order_id")
    @Expose
    var orderId: Long = 0
        private set

    @SerializedName("address")
    @Expose
    var address: Address? = null
        private set

    /**
     * Earnings and summaryCost are nullable Doubles, so a missing value stays distinct from 0.0.
     */
    @SerializedName("earnings")
    @Expose
    var earnings: Double? = null
        private set

    @SerializedName("create_time")
    @Expose
    var createTime: Long = 0
        private set

    @SerializedName("order_time")
    @Expose
    var orderTime: Long = 0
        private set

    @SerializedName("order_number")
    @Expose
    var orderNumber: String? = null
        private set

    @SerializedName("summary_cost")
    @Expose
    var summaryCost: Double? = null
        private set

    @SerializedName("status_id")
    @Expose
    var statusId: String? = null
        private set
}
