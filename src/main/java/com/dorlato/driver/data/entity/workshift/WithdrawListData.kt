/*
 * One page of withdrawals from JSON: current and total page as nullable strings, and the list,
 * which stays empty when the key is absent.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class WithdrawListData {

    @SerializedName("current_page")
    @Expose
    var currentPage: String? = null
        private set

    @SerializedName("total_pages")
    @Expose
    var totalPage: String? = null
        private set

    @SerializedName("worker_withdraws")
    @Expose
    val list: List<Withdraw> = emptyList()
}
