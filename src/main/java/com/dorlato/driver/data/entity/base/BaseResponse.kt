/*
 * Open base for API responses: Gson fills the numeric code and the text info, which default to 0
 * and an empty string when absent.
 */
package com.dorlato.driver.data.entity.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @Expose
    @SerializedName("code")
    var code: Int = 0
        get() = field

    @Expose
    @SerializedName("info")
    var info: String = ""
        get() = field
}
