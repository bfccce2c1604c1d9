/*
 * Wraps the tariffInfo object of a response; tariffInfo stays null when that key is missing or
 * null.
 */
package com.dorlato.driver.data.entity.order.border

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TariffInfoResult() {
    @Expose
    @SerializedName("tariffInfo")
    var tariffInfo: TariffInfo? = null

    override fun toString(): String {
        return "TariffInfoResult(tariffInfo=$tariffInfo)"
    }
}
