/*
 * Empty marker interface that gives the chat event classes one shared type.
 */
package com.dorlato.driver.data.events.chat.base

interface ISocketEvent
