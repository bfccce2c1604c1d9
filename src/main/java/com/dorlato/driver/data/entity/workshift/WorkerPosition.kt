/*
 * Parsed reply carrying city and server times as nullable Longs, an Int result and a worker status
 * string; outside code can only read the first three.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WorkerPosition {

    @SerializedName("city_time")
    @Expose
    var cityTime: Long? = null
        private set

    @SerializedName("server_time")
    @Expose
    var serverTime: Long? = null
        private set

    @SerializedName("result")
    @Expose
    var result: Int? = null
        private set

    @SerializedName("worker_status")
    @Expose
    lateinit var workerStatus: String
}
