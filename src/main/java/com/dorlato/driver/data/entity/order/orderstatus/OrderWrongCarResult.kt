/*
 * Gson-mapped pair of car ids, one for the worker's car and one for the order's car, each an empty
 * string when absent; toString shows both quoted.
 */
package com.dorlato.driver.data.entity.order.orderstatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderWrongCarResult {
    @Expose
    @SerializedName("worker_car_id")
    var workerCarId: String = ""
    @Expose
    @SerializedName("order_car_id")
    var orderCarId: String = ""

    override fun toString(): String {
        return "OrderWrongCarResult(workerCarId='$workerCarId', orderCarId='$orderCarId')"
    }
}
