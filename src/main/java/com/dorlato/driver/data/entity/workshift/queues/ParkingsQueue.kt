/*
 * Gson model wrapping a single nullable integer read from the JSON key result.
 */
package com.dorlato.driver.data.entity.workshift.queues

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ParkingsQueue {

    @Expose
    @SerializedName("result")
    var result: Int? = null
}
