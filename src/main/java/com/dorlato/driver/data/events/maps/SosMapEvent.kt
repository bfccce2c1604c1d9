/*
 * Map SOS payload: call sign, float coordinates, car data and an active flag.
 */
package com.dorlato.driver.data.events.maps

class SosMapEvent(val callSign: String, val lat: Float, val lon: Float, val carData: String, val isActive: Boolean) {
    override fun toString(): String {
        return "SosMapEvent(callSign='$callSign', lat=$lat, lon=$lon, carData='$carData', isActive=$isActive)"
    }
}
