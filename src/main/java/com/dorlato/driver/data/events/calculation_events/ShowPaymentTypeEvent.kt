/*
 * Holds two mutable strings: the payment type and showDidNotPayBtn.
 */
package com.dorlato.driver.data.events.calculation_events

class ShowPaymentTypeEvent (var paymentType:String, var showDidNotPayBtn: String)
