/*
 * Payload pairing an orderId with a url; both stay null when the JSON omits them.
 */
package com.dorlato.driver.data.entity.cards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreateBankCard {
    @Expose
    @SerializedName("orderId")
    val orderId: String? = null

    @Expose
    @SerializedName("url")
    val url: String? = null
}
