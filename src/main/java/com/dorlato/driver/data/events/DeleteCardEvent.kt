/*
 * Event object that carries one non-null string, pan, and has no behaviour.
 */
package com.dorlato.driver.data.events

class DeleteCardEvent(val pan: String)
