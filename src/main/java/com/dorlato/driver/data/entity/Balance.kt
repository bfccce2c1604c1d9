/*
 * Holds a worker balance and its currency as parsed by Gson from the worker_balance and currency
 * keys; a key missing from the JSON leaves its field null.
 */
package com.dorlato.driver.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Balance(
    @Expose
    @SerializedName("worker_balance")
    var value: Double?,

    @Expose
    @SerializedName("currency")
    var currency: String?
) {

    override fun toString(): String {
        return "Balance(workerBalance=$value, currency=$currency)"
    }
}
