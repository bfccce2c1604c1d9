/*
 * Gson reply model that adds a ConfidentialPage under result to BaseResponse, so the page text
 * sits at result.result.
 */
package com.dorlato.driver.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class ConfidentialPageResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    var result: ConfidentialPage? = null
}
