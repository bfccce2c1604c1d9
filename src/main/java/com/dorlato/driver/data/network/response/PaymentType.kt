/*
 * Gson model for the nullable string under key order_payment_type, null when that key is absent.
 */
package com.dorlato.driver.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentType {

    @SerializedName("order_payment_type")
    @Expose
    var orderPaymentType: String? = null
}
