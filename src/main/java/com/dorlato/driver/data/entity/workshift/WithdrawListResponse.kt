/*
 * Adds to BaseResponse a withdrawal page result, null if JSON lacks it and settable only by
 * parsing.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class WithdrawListResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    var result: WithdrawListData? = null
        private set
}
