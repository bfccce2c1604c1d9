/*
 * Gson model of one parking entry: an id, a list of queue strings and an order count, each read
 * from the JSON key annotated above it.
 */
package com.dorlato.driver.data.entity.workshift.queues

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ParkingsOrdersQueues {

    @Expose
    @SerializedName("parking_id")
    var parkingId: Int? = null
        /**
         * The private setter means outside code only reads the id, while Gson writes it by
         * reflection.
         */
        private set

    @Expose
    @SerializedName("parkings_queue")
    val parkingsQueue: List<String> = emptyList()

    @Expose
    @SerializedName("parking_orders")
    var parkingOrders: Int? = null
        private set

    override fun toString(): String {
        return "ParkingsOrdersQueues(parkingId=$parkingId, parkingsQueue=$parkingsQueue, parkingOrders=$parkingOrders)"
    }
}
