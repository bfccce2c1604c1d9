/*
 * Adds to BaseResponse the outcome of one withdrawal request, null until parsed or set.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class WithdrawResponse : BaseResponse() {

    @Expose
    @SerializedName("result")
    var result: WithdrawResult? = null
}
