/*
 * Taximeter event that carries a mutable orderId string and two mutable integers, result and
 * amount.
 */
package com.dorlato.driver.data.events.taximeter

import com.dorlato.driver.data.events.taximeter.base.ITaximeterEvent

class FailedAmountEvent(
        var orderId: String,
        var result: Int,
        var amount: Int
) : ITaximeterEvent
