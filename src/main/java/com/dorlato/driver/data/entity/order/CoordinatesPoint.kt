/*
 * A latitude/longitude pair. Because polygon is declared outside the primary constructor, equals,
 * hashCode and copy ignore it, and a copy gets "unknown" again.
 */
package com.dorlato.driver.data.entity.order

data class CoordinatesPoint (
    val lat: Double = 0.0,
    val lon: Double = 0.0
) {
    var polygon: String? = "unknown"

    constructor(lat: Double, lon: Double, polygon: String) : this(lat, lon) {
        this.polygon = polygon
    }
}
