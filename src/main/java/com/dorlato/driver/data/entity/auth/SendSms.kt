/*
 * Gson-mapped payload holding the JSON "send" number, which stays 0 when that key is absent.
 */
package com.dorlato.driver.data.entity.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SendSms {
    @Expose
    @SerializedName("send")
    val send: Int = 0
        get() = field
}
