/*
 * Taximeter event with no constructor parameters, so it is built empty and filled through mutable
 * properties; unset fields keep their defaults.
 */
package com.dorlato.driver.data.events.taximeter

import com.dorlato.driver.data.entity.order.Order
import com.dorlato.driver.data.events.taximeter.base.ITaximeterEvent

class SummaryTaximeterEvent : ITaximeterEvent {
    /**
     * Stays null until assigned, and toString never prints it.
     */
    var order: Order? = null
    var summaryCost: Double = 0.0
    var timeWaitClient: Long = 0
    /**
     * Defaults to "outCity" and is printed under the label area.
     */
    var polygon: String = "outCity"
    var stage: Int = 0
    var tariffTimeWait: Long = 0
    var deltaTime: Long = 0

    override fun toString(): String {
        // The timeWaitClient piece has no space after its comma, so output reads
        // timeWaitClient=0,area='outCity'.
        return "SummaryTaximeterEvent(" +
                "summaryCost=$summaryCost, " +
                "timeWaitClient=$timeWaitClient," +
                "area='$polygon', " +
                "stage=$stage, " +
                "tariffTimeWait=$tariffTimeWait, " +
                "deltaTime=$deltaTime" +
                ")"
    }
}
