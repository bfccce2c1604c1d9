/*
 * Mutable event for an order command; both public constructors delegate to the private one for the
 * four shared strings, then set either isStarted or stage.
 */
package com.dorlato.driver.data.events

class PushOrderEvent {
    var orderId: String
    var callsign: String
    var stage = 0
    var command: String
    var isStarted = false
    /**
     * No constructor sets this, so it stays 0 until assigned.
     */
    var secToClose = 0

    private constructor(orderId: String, callsign: String, tenant_login: String, command: String) {
        this.orderId = orderId
        this.callsign = callsign
        tenantLogin = tenant_login
        this.command = command
    }

    constructor(orderId: String, callsign: String, tenant_login: String, command: String, isStarted: Boolean) : this(orderId, callsign, tenant_login, command) {
        this.isStarted = isStarted
    }

    constructor(orderId: String, callsign: String, tenant_login: String, command: String, stage: Int) : this(orderId, callsign, tenant_login, command) {
        this.stage = stage
    }

    /**
     * Declared after the constructors but assigned by the private one, which every public
     * constructor calls.
     */
    var tenantLogin: String
}
