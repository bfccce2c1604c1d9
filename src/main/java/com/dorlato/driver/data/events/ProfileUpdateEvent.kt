/*
 * Event declaring no fields; only its type distinguishes it from other events.
 */
package com.dorlato.driver.data.events

class ProfileUpdateEvent
