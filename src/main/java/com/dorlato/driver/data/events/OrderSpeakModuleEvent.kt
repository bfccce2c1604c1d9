/*
 * Event class without fields, so only its type tells receivers anything.
 */
package com.dorlato.driver.data.events

class OrderSpeakModuleEvent
