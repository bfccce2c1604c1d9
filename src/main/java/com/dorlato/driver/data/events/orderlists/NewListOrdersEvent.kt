/*
 * Event object that carries two read-only integers, type and count, fixed at construction.
 */
package com.dorlato.driver.data.events.orderlists

class NewListOrdersEvent(
        val type: Int,
        val count: Int
)
