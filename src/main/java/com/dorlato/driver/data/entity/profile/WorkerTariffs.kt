/*
 * Gson-parsed response that splits worker tariffs into "active" and "to_buy" lists. Each list
 * stays empty when its key is absent.
 */
package com.dorlato.driver.data.entity.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WorkerTariffs {

    @Expose
    @SerializedName("active")
    val active: List<WorkerTariff> = listOf()

    @Expose
    @SerializedName("to_buy")
    val toBuy: List<WorkerTariff> = listOf()

    override fun toString(): String {
        return "WorkerTariffs(active=$active, toBuy=$toBuy)"
    }


}
