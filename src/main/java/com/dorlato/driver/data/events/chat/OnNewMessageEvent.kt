/*
 * Socket event describing one chat message: sender, role, time, text, chat type and read flag.
 */
package com.dorlato.driver.data.events.chat

import com.dorlato.driver.data.events.chat.base.ISocketEvent

class OnNewMessageEvent(val userName: String, val time: String, val role: String, val message: String, val typeChat: String,
                        val isRead: Boolean) : ISocketEvent
