/*
 * Event carrying one mutable, nullable string, smsBody, with no behaviour of its own.
 */
package com.dorlato.driver.data.events

class NewSmsCodeEvent(var smsBody: String?)
