/*
 * Gson model holding the nullable string under key set_result.
 */
package com.dorlato.driver.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestResult {

    @SerializedName("set_result")
    @Expose
    val result: String? = null
}
