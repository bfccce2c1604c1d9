/*
 * Taximeter event that pairs a read-only integer stage with an order status string.
 */
package com.dorlato.driver.data.events.taximeter

import com.dorlato.driver.data.events.taximeter.base.ITaximeterEvent

class TaximeterStageEvent(
        val stage: Int,
        val orderStatus: String
) : ITaximeterEvent
