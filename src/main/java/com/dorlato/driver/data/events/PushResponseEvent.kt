/*
 * Immutable event with an id, an info code and an integer result; failedAmount and jsonCostData
 * default to null, so callers may omit them.
 */
package com.dorlato.driver.data.events

import org.json.JSONObject

class PushResponseEvent(
    val uuid: String,
    val infoCode: String,
    val result: Int,
    val failedAmount: String? = null,
    val jsonCostData: JSONObject? = null
) {
    override fun toString(): String {
        return "PushResponseEvent(uuid='$uuid', infoCode='$infoCode', result=$result, failedAmount=$failedAmount, jsonCostData=$jsonCostData)"
    }
}
