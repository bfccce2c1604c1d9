/*
 * Marker event declaring no fields, so instances differ only by identity.
 */
package com.dorlato.driver.data.events

class ThemeEvent
