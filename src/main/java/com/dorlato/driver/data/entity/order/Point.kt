/*
 * Describes one address point that Gson fills from JSON and ActiveAndroid stores in the Points
 * table, and JSON keys and column names often differ. When Gson honours @Expose, fields without it
 * are neither read nor written. Fields without @Column are not stored. Equality and hashing rest
 * only on street, lat and lon, which the extra constructors set.
 */
package com.dorlato.driver.data.entity.order

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Table(name = "Points")
class Point() : Model() {

    @Expose
    @SerializedName("apt")
    @Column(name = "apt")
    var apt: String? = null

    @Expose
    @SerializedName("confirmation_code")
    @Column(name = "confirmationCode")
    var confirmationCode: String? = null

    @Column(name = "confirmation_input_code")
    var confirmationInput: String? = null

    @Expose
    @SerializedName("floor")
    @Column(name = "floor")
    var floor: String? = null
        private set

    @Expose
    @SerializedName("house")
    @Column(name = "house")
    var house: String? = null

    @Expose
    @SerializedName("housing")
    @Column(name = "housing")
    var housing: String? = null

    @Expose
    @SerializedName("intercom")
    @Column(name = "intercom")
    var intercom: String? = null
        private set

    /**
     * Links the point to its Order row. The CASCADE action has the database delete the point when
     * that order is deleted.
     */
    @Column(name = "orderID" ,onDelete = Column.ForeignKeyAction.CASCADE)
    var order: Order? = null

    @Expose
    @SerializedName("parking")
    @Column(name = "parking")
    var parking: String? = null
        private set

    @Expose
    @SerializedName("parking_id")
    @Column(name = "parkingId")
    var parkingId: Int? = null
        private set

    @Expose
    @SerializedName("phone")
    @Column(name = "phone")
    var phone: String? = null
        private set

    @Expose
    @SerializedName("porch")
    @Column(name = "porch")
    var porch: String? = null

    var label = ""

    var pointId = ""

    @Expose
    @SerializedName("comment")
    @Column(name = "comment")
    var comment: String = ""

    @Expose
    @SerializedName("lat")
    @Column(name = "lat")
    var lat: String? = null

    @Expose
    @SerializedName("lon")
    @Column(name = "lon")
    var lon: String? = null

    @Expose
    @SerializedName("city_id")
    @Column(name = "cityId")
    var cityId: String? = null

    @Expose
    @SerializedName("city")
    @Column(name = "city")
    var city: String? = null

    @Expose
    @SerializedName("street")
    @Column(name = "street")
    var street: String? = null

    constructor(cityId: String?, city: String?, street: String?, lat: String?, lon: String?) : this() {
        this.cityId = cityId
        this.city = city
        this.street = street
        this.lat = lat
        this.lon = lon
    }

    constructor(lat: String?, lon: String?) : this() {
        this.lat = lat
        this.lon = lon
    }

    /**
     * Coordinates are kept as Double.toString text; for example, a latitude of 55.75 becomes
     * "55.75".
     */
    constructor(location: LatLng) : this() {
        this.lat = location.latitude.toString()
        this.lon = location.longitude.toString()
    }

    /**
     * Points match on street and on the lat and lon text and ignore every other field. Because the
     * comparison is textual, "55.7" and "55.70" count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Point

        if (street != other.street) return false
        if (lat != other.lat) return false
        if (lon != other.lon) return false

        return true
    }

    /**
     * Combines the same three fields as equals, with null counting as 0. For example, street null,
     * lat "1" (hash 49) and lon null give 31*49 = 1519.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Point(street=$street, lat=$lat, lon=$lon)"
    }


}
