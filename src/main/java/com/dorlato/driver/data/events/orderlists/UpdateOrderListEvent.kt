/*
 * Event object that carries a single read-only integer, type, with no other state.
 */
package com.dorlato.driver.data.events.orderlists

class UpdateOrderListEvent(
        val type: Int
)
