/*
 * Envelope whose nullable result carries the CreateBankCard payload, so callers must handle null
 * when no result is sent.
 */
package com.dorlato.driver.data.entity.cards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class CreateBankCardResponse: BaseResponse() {
    @Expose
    @SerializedName("result")
    val result: CreateBankCard? = null
}
