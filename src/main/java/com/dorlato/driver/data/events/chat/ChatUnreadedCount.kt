/*
 * Socket event payload that carries a single unread message count.
 */
package com.dorlato.driver.data.events.chat

import com.dorlato.driver.data.events.chat.base.ISocketEvent

class ChatUnreadedCount (val count: Int) : ISocketEvent
