/*
 * Taximeter event that holds a read-only order, stage number, interval and status string.
 */
package com.dorlato.driver.data.events.taximeter

import com.dorlato.driver.data.entity.order.Order
import com.dorlato.driver.data.entity.order.OrderInterval
import com.dorlato.driver.data.events.taximeter.base.ITaximeterEvent

class StartTaximeterEvent(
        val order: Order,
        val stage: Int,
        val interval: OrderInterval,
        val statusOrder: String
) : ITaximeterEvent {

    override fun toString(): String {
        // Embeds order and interval through their own toString output and wraps statusOrder in
        // single quotes.
        return "StartTaximeterEvent(order=$order, stage=$stage, interval=$interval, statusOrder='$statusOrder')"
    }
}
