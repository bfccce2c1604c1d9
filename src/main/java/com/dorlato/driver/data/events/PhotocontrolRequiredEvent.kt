/*
 * Marker event with no state, so only its class is meaningful to receivers.
 */
package com.dorlato.driver.data.events

class PhotocontrolRequiredEvent
