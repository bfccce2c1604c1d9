/*
 * Event object carrying one flag, inBackground, which its toString prints.
 */
package com.dorlato.driver.data.events

class AppInBackgroundEvent(val inBackground: Boolean) {

    override fun toString(): String {
        return "AppInBackgroundEvent(inBackground=$inBackground)"
    }
}
