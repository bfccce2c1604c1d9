/*
 * Taximeter event that carries one read-only distance as a Double.
 */
package com.dorlato.driver.data.events.taximeter

import com.dorlato.driver.data.events.taximeter.base.ITaximeterEvent

class SoFarFromFirstPointEvent(
        val distance: Double
) : ITaximeterEvent
