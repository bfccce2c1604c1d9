/*
 * Taximeter event that holds one mutable uuid string and implements ITaximeterEvent without adding
 * members.
 */
package com.dorlato.driver.data.events.taximeter

import com.dorlato.driver.data.events.taximeter.base.ITaximeterEvent

class AutoStartOrderEvent(
        var uuid: String
) : ITaximeterEvent
