/*
 * Taximeter event that carries only a read-only statusOrder string.
 */
package com.dorlato.driver.data.events.taximeter

import com.dorlato.driver.data.events.taximeter.base.ITaximeterEvent

class StopTaximeterEvent(
        val statusOrder: String
) : ITaximeterEvent
