/*
 * Gson reply model that adds a PaymentType under result to BaseResponse, so the value sits at
 * result.order_payment_type.
 */
package com.dorlato.driver.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class PaymentTypeResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    var result: PaymentType? = null
}
