/*
 * Pairs an Android Location with a server time as a Long.
 */
package com.dorlato.driver.data.entity.workshift

import android.location.Location

class WorkerLocation(val workerLocation: Location, val serverTime: Long)
