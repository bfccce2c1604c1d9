package com.dorlato.driver.data.events.maps

/**
 * Posted sticky with the worker's position to centre the map on.
 */
class ShowPositionEvent(val lat: Double, val lon: Double) {
    override fun toString(): String {
        return "ShowPositionEvent(lat=$lat, lon=$lon)"
    }
}
