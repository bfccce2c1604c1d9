/*
 * Gson model for one string under key result, left empty when that key is absent.
 */
package com.dorlato.driver.data.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConfidentialPage {

    @SerializedName("result")
    @Expose
    var page: String = ""
}
