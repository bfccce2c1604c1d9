/*
 * Gson model pairing the BaseResponse members with a Balance result.
 */
package com.dorlato.driver.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.Balance
import com.dorlato.driver.data.entity.base.BaseResponse

class BalanceResponse : BaseResponse() {

    /**
     * Stays unset if the JSON lacks result, and reading it then throws.
     */
    @SerializedName("result")
    @Expose
    lateinit var result: Balance
}
