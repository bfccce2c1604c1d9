/*
 * Top-level autocomplete reply: optional Geocoding metadata plus a results list that stays empty
 * rather than null when the key is absent.
 */
package com.dorlato.driver.data.entity.geo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AutocompleteResponse {
    @Expose
    @SerializedName("geocoding")
    var geocoding: Geocoding? = null

    @Expose
    @SerializedName("results")
    var results: List<GeocodingResults> = listOf()

}
