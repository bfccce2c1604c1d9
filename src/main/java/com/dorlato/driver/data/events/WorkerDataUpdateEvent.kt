/*
 * Event carrying a balance and an optional currency, which stays null when the one-argument
 * constructor is used.
 */
package com.dorlato.driver.data.events

class WorkerDataUpdateEvent {
    var balance: Double
    var currency: String? = null

    constructor(balance: Double) {
        this.balance = balance
    }

    constructor(balance: Double, currency: String?) {
        this.balance = balance
        this.currency = currency
    }
}
