/*
 * Event with no fields, so only its type means anything to whoever receives it.
 */
package com.dorlato.driver.data.events

class LanguageEvent
