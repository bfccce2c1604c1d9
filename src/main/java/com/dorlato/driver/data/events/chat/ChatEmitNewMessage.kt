/*
 * Socket event payload that pairs a chat type with message text.
 */
package com.dorlato.driver.data.events.chat

import com.dorlato.driver.data.events.chat.base.ISocketEvent

class ChatEmitNewMessage(val typeChat: String, val message: String) : ISocketEvent
