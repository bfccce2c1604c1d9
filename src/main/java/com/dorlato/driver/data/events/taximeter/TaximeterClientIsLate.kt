/*
 * Taximeter event with two read-only strings; timeWait is held as text, not as a number.
 */
package com.dorlato.driver.data.events.taximeter

import com.dorlato.driver.data.events.taximeter.base.ITaximeterEvent

class TaximeterClientIsLate(
        val UUID: String,
        val timeWait: String
) : ITaximeterEvent
