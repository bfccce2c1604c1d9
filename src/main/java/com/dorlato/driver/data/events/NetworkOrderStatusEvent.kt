/*
 * Mutable event holding a status plus optional fields; each secondary constructor runs the primary
 * one first, then fills its own subset.
 */
package com.dorlato.driver.data.events

class NetworkOrderStatusEvent(var status: String) {

    var orderId: String? = null
    var type: String? = null
    var result = 0
    var cityTime: Long = 0

    /**
     * Leaves result and cityTime at 0.
     */
    constructor(status: String, orderId: String?, type: String?) : this(status) {
        this.orderId = orderId
        this.type = type
    }

    /**
     * Leaves orderId null.
     */
    constructor(status: String, type: String?, result: Int, cityTime: Long) : this(status) {
        this.type = type
        this.result = result
        this.cityTime = cityTime
    }
}
