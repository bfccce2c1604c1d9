/*
 * Taximeter event that carries a price as a mutable String, not a numeric type.
 */
package com.dorlato.driver.data.events.taximeter

import com.dorlato.driver.data.events.taximeter.base.ITaximeterEvent

class TaximeterRealtimePriceEvent(
        var price: String
) : ITaximeterEvent
