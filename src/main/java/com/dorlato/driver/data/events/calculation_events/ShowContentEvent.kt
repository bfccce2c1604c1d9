/*
 * Carries a single show flag as a plain, immutable event payload.
 */
package com.dorlato.driver.data.events.calculation_events

class ShowContentEvent (val show: Boolean)
