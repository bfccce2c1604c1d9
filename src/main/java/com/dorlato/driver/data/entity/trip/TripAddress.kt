/*
 * Stores one stop of a trip as an ActiveAndroid row in the TripAddress table, with every field a
 * non-null string defaulting to empty. The nullable-argument constructor turns each missing value
 * into an empty string, so equals and hashCode never meet null. Identity rests on street, lat and
 * lon alone. Two addresses that differ only in label, pointId, apartment or phone therefore count
 * as the same.
 */
package com.dorlato.driver.data.entity.trip

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "TripAddress")
class TripAddress : Model {
    @Column(name = "label")
    var label: String = ""

    @Column(name = "point_id")
    var pointId: String = ""

    @Column(name = "trip_id")
    var tripId: String = ""

    @Column(name = "cityId")
    var cityId: String = ""

    @Column(name = "city")
    var city: String = ""

    @Column(name = "street")
    var street: String = ""

    @Column(name = "housing")
    var housing: String = ""

    @Column(name = "house")
    var house: String = ""

    @Column(name = "porch")
    var porch: String = ""

    @Column(name = "apt")
    var apt: String = ""

    @Column(name = "lat")
    var lat: String = ""

    @Column(name = "lon")
    var lon: String = ""

    @Column(name = "comment")
    var comment: String = ""

    @Column(name = "phone")
    var phone: String = ""

    @Column(name = "intercom")
    var intercom: String = ""

    @Column(name = "floor")
    var floor: String = ""

    constructor() {}


    /**
     * Sets only the listed fields. label, pointId, tripId, house, housing and comment keep their
     * empty defaults and must be assigned afterwards.
     */
    constructor(
            cityId: String?,
            city: String?,
            street: String?,
            lat: String?,
            lon: String?,
            apt: String?,
            floor: String?,
            intercom: String?,
            phone: String?,
            porch: String?) {

        this.cityId = cityId?:""
        this.city = city?:""
        this.street = street?:""
        this.lat = lat?:""
        this.lon = lon?:""
        this.apt = apt?:""
        this.floor = floor?:""
        this.intercom = intercom?:""
        this.phone = phone?:""
        this.porch = porch?:""

    }


    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val moment = other as TripAddress
        // Compares street first, then lat, then lon, and returns false at the first mismatch.
        // Coordinates compare as exact text, so "55.1" and "55.10" differ.
        return if (street != moment.street) {
            false
        } else if (lat != moment.lat) {
            false
        } else {
            lon == moment.lon
        }

    }

    override fun hashCode(): Int {
        var result = 0
        // Folds the same three fields that equals checks with the usual 31 multiplier, so equal
        // addresses always get equal hashes.
        result = 31 * result + street.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        return result
    }

    override fun toString(): String {
        return "TripAddress(label='$label', pointId='$pointId', tripId=$tripId, cityId=$cityId, city=$city, street=$street, housing=$housing, house=$house, porch=$porch, apt=$apt, lat=$lat, lon=$lon, comment='$comment', phone=$phone, intercom=$intercom, floor=$floor)"
    }


}
