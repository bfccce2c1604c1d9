/*
 * Immutable location sample holding coordinates, bearing, GPS accuracy, provider and an optional
 * order. Lifetime and speed are private, so only toString exposes them.
 */
package com.dorlato.driver.data.events.location

import com.dorlato.driver.data.entity.order.Order
import com.dorlato.driver.data.events.location.base.ILocationEvent

class TrackingEvent(
    private val lifetime: Long,
    val provider: String?,
    val accuracyGps: Float,
    val order: Order?,
    val lat: Double,
    val lon: Double,
    private val speed: Float?,
    val bearing: Float
) : ILocationEvent {
    /**
     * Order is left out of this string. A null speed prints as null, and 10 m/s prints as about
     * 36.
     */
    override fun toString(): String {
        // speed is in m/s, shown in km/h
        return "TrackingEvent(lifetime=$lifetime, provider=$provider, accuracyGps=$accuracyGps, lat=$lat, lon=$lon, bearing=$bearing, speed=${speed?.times(3.6)}км/ч )"
    }
}
