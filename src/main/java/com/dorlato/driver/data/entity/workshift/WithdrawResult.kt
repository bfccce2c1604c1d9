/*
 * Parsed withdrawal outcome: an Int success value and the limits object, each null when JSON omits
 * it.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WithdrawResult {

    @Expose
    @SerializedName("success")
    var success: Int? = null

    @Expose
    @SerializedName("limits")
    var limit: WithdrawLimit? = null
}
