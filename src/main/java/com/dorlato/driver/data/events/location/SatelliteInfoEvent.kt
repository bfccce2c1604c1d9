package com.dorlato.driver.data.events.location

/**
 * satelliteCount is the number of satellites seen, satelliteCoustUsed the number used in the fix.
 */
class SatelliteInfoEvent(val satelliteCount: Int, val satelliteCoustUsed: Int) {
    override fun toString(): String {
        return "SatelliteInfoEvent(satelliteCount=$satelliteCount, satelliteCoustUsed=$satelliteCoustUsed)"
    }
}
