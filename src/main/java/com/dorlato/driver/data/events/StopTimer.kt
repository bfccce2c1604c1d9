/*
 * Event type with no fields or behaviour; only its class identifies it.
 */
package com.dorlato.driver.data.events

class StopTimer
