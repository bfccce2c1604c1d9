/*
 * Gson model of a tenant profile reply: base response fields plus a ProfileResult left null when
 * absent.
 */
package com.dorlato.driver.data.network.response.tenant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class ProfileResponse : BaseResponse() {
    @Expose
    @SerializedName("result")
    val result: ProfileResult? = null
}
