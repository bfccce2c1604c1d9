/*
 * Response whose result is a list of strings, left empty rather than null when the key is absent.
 */
package com.dorlato.driver.data.entity.cards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class CardListResponse: BaseResponse() {
    @Expose
    @SerializedName("result")
    val result: List<String> = listOf()
}
