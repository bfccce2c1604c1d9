/*
 * Taximeter event that bundles an Order, an OrderInterval, a cost and two flags, all mutable after
 * construction; toString prints only the flags and cost.
 */
package com.dorlato.driver.data.events.taximeter

import com.dorlato.driver.data.entity.order.Order
import com.dorlato.driver.data.entity.order.OrderInterval
import com.dorlato.driver.data.events.taximeter.base.ITaximeterEvent

class NewIntervalEvent(
        var isFix: Boolean,
        var cost: Double,
        var order: Order,
        var interval: OrderInterval,
        var isLast: Boolean
) : ITaximeterEvent {

    /**
     * Leaves out order and interval, so a log line reads like NewIntervalEvent{isFix=true,
     * cost=12.5, isLast=false}.
     */
    override fun toString(): String {
        return "NewIntervalEvent{" +
                "isFix=" + isFix +
                ", cost=" + cost +
                ", isLast=" + isLast +
                '}'
    }
}
