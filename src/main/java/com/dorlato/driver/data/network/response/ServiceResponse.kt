/*
 * Gson reply model that adds a ServiceInfo read from key result to BaseResponse; it stays null
 * when that key is absent.
 */
package com.dorlato.driver.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.ServiceInfo
import com.dorlato.driver.data.entity.base.BaseResponse

class ServiceResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    val result: ServiceInfo? = null
}
