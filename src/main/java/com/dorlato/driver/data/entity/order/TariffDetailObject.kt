/*
 * Gson target holding one "name" string, which is null when the key is missing.
 */
package com.dorlato.driver.data.entity.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TariffDetailObject {

    @Expose
    @SerializedName("name")
    var name: String? = null
        private set
}
