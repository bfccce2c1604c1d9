/*
 * Envelope with a Boolean result that defaults to true when the JSON has no "result" key.
 */
package com.dorlato.driver.data.entity.cards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class DeleteBankCardResponse: BaseResponse() {
    @Expose
    @SerializedName("result")
    val result: Boolean = true
}
