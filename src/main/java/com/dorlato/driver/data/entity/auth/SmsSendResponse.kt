/*
 * Extends the shared code and info envelope with a SendSms result; reading result throws if the
 * JSON omitted it.
 */
package com.dorlato.driver.data.entity.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class SmsSendResponse: BaseResponse() {
    @Expose
    @SerializedName("result")
    lateinit var result: SendSms
}
