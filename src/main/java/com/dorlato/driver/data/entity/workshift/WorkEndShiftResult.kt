/*
 * Int result of ending a shift, 0 when JSON omits the key.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WorkEndShiftResult {

    @SerializedName("result")
    @Expose
    var result: Int = 0
        private set
}
