/*
 * Event object carrying one flag, stopTracking, which its toString prints.
 */
package com.dorlato.driver.data.events

class MainServiceStateEvent(val stopTracking: Boolean) {

    override fun toString(): String {
        return "MainServiceStateEvent(stopTracking=$stopTracking)"
    }
}
