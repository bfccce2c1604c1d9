/*
 * Payload of a city reply: current and last city ids as strings, plus City entries.
 */
package com.dorlato.driver.data.network.response.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.profile.City

class CityResult {
    @Expose
    @SerializedName("current_city_id")
    val currentCityId: String? = null

    @Expose
    @SerializedName("last_city_id")
    val lastCityId: String? = null

    /**
     * Stays empty, not null, when the reply omits the key.
     */
    @Expose
    @SerializedName("cities")
    val cities: List<City> = emptyList()
}
