/*
 * Holds integer settings that Gson reads from JSON keys such as "order_offer_sec", and each is 0
 * when its key is absent. The private setters leave the values to Gson, so other code can only
 * read them.
 */
package com.dorlato.driver.data.entity.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Settings {

    @Expose
    @SerializedName("order_offer_sec")
    var orderOfferSec = 0
        private set

    @Expose
    @SerializedName("show_search_worker_loader")
    var showSearchWorkerLoader = 0
        private set

    @Expose
    @SerializedName("require_point_confirmation_code")
    var requirePointConfirmationCode = 0
        private set

    @Expose
    @SerializedName("dynamic_calculation_time_to_client")
    var dynamicCalculationTimeToClient = 0
        private set

    override fun toString(): String {
        return "Settings(orderOfferSec=$orderOfferSec, showSearchWorkerLoader=$showSearchWorkerLoader, requirePointConfirmationCode=$requirePointConfirmationCode, dynamicCalculationTimeToClient=$dynamicCalculationTimeToClient)"
    }

}
