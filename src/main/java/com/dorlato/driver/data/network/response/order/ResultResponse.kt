/*
 * Gson model for the integer under key set_result, 0 when absent.
 */
package com.dorlato.driver.data.network.response.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResultResponse {

    @SerializedName("set_result")
    @Expose
    val result: Int = 0
}
