/*
 * Taximeter event with no fields, distinguishable from TimeWaitStartEvent only by its class.
 */
package com.dorlato.driver.data.events.taximeter

import com.dorlato.driver.data.events.taximeter.base.ITaximeterEvent

class TimeWaitStopEvent : ITaximeterEvent
