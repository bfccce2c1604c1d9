/*
 * Location event holding the worker status, a closed flag and an optional parking.
 */
package com.dorlato.driver.data.events.location

import com.dorlato.driver.data.entity.workshift.Parking
import com.dorlato.driver.data.events.location.base.ILocationEvent

class WorkerPositionEvent(val workerStatus: String, val closed: Boolean, val parking: Parking?) : ILocationEvent {
    /**
     * Wraps workerStatus in single quotes, and a null parking prints as null.
     */
    override fun toString(): String {
        return "WorkerPositionEvent(workerStatus='$workerStatus', closed=$closed, parking=$parking)"
    }
}
