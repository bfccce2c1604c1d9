/*
 * Maps one city from JSON via Gson and into the ActiveAndroid Cities table, holding its name,
 * short name, id, currency and coordinates, with each row tied to a CurrentDriver whose deletion
 * cascades to it.
 */
package com.dorlato.driver.data.entity.profile

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver

@Table(name = "Cities")
class City : Model() {

    @Expose
    @SerializedName("name")
    @Column(name = "name")
    var name: String? = null
        private set

    @Expose
    @SerializedName("shortname")
    @Column(name = "shortname")
    var shortname: String? = null
        private set

    /**
     * Declared val, so only reflection from Gson or ActiveAndroid can fill it, and code sees ""
     * until then.
     */
    @Expose
    @SerializedName("city_id")
    @Column(name = "cityId")
    val cityId: String = ""

    @Column(name = "is_selected")
    var isSelected: Int = 0

    @Column(name = "currentDriverID", onDelete = Column.ForeignKeyAction.CASCADE)
    var currentDriver: CurrentDriver? = null

    @Expose
    @SerializedName("currency_id")
    @Column(name = "currency_id")
    var currencyId: String? = null

    @Expose
    @SerializedName("currency_name")
    @Column(name = "currency_name")
    var currencyName: String? = null

    @Expose
    @SerializedName("lon")
    @Column(name = "lon")
    var lon: String? = null

    @Expose
    @SerializedName("lat")
    @Column(name = "lat")
    var lat: String? = null

    override fun toString(): String {
        // A nameless city renders as an empty string instead of "null".
        return name ?: ""
    }
}
