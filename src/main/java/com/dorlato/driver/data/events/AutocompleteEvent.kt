/*
 * Event object carrying a single Point, and its toString includes the point's own string form.
 */
package com.dorlato.driver.data.events

import com.dorlato.driver.data.entity.order.Point

class AutocompleteEvent(val point: Point) {

    override fun toString(): String {
        return "AutocompleteEvent(point=$point)"
    }
}
