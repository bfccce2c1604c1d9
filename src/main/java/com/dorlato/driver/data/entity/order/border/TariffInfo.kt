/*
 * Carries tariff details parsed from JSON, where keys match the field names. The no-arg
 * constructor lets Gson run the field initializers, so absent keys leave nulls or empty strings.
 */
package com.dorlato.driver.data.entity.order.border

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TariffInfo() {

    @Expose
    @SerializedName("tariffId")
    var tariffId: String? = null

    @Expose
    @SerializedName("tariffType")
    var tariffType: String? = null

    @Expose
    @SerializedName("tariffLabel")
    var tariffLabel: String = ""

    /**
     * The four tariffData fields are typed Any, so Gson builds maps, lists, strings, Double
     * numbers or booleans from whatever JSON shape arrives; callers must cast before use.
     */
    @Expose
    @SerializedName("tariffDataTrack")
    var tariffDataTrack: Any? = null

    @Expose
    @SerializedName("tariffDataCity")
    var tariffDataCity: Any? = null

    @Expose
    @SerializedName("tariffDataAirport")
    var tariffDataAirport: Any? = null

    @Expose
    @SerializedName("tariffDataStation")
    var tariffDataStation: Any? = null

    @Expose
    @SerializedName("isDay")
    var isDay: Int? = null

    @Expose
    @SerializedName("calculationPoint")
    var calculationPoint: String = ""

    override fun toString(): String {
        return "TariffInfo(tariffId=$tariffId, tariffType=$tariffType, tariffLabel=$tariffLabel, tariffDataTrack=$tariffDataTrack, tariffDataCity=$tariffDataCity, tariffDataAirport=$tariffDataAirport, tariffDataStation=$tariffDataStation, isDay=$isDay, calculationPoint='$calculationPoint')"
    }
}
