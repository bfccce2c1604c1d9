/*
 * Socket event telling whether the connection is up, with toString printing the flag.
 */
package com.dorlato.driver.data.events.chat

import com.dorlato.driver.data.events.chat.base.ISocketEvent

class SocketConnectionStateEvent(val connected: Boolean) : ISocketEvent {

    override fun toString(): String {
        return "SocketConnectionStateEvent(connected=$connected)"
    }
}
