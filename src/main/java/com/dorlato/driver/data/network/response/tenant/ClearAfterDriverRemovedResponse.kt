/*
 * Gson model of the reply after a driver's removal, wrapping a tenant Result left null when
 * absent.
 */
package com.dorlato.driver.data.network.response.tenant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class ClearAfterDriverRemovedResponse : BaseResponse() {
    @Expose
    @SerializedName("result")
    val result: Result? = null
}
