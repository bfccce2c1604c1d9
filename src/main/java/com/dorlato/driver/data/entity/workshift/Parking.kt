/*
 * Models one parking zone that Gson fills from server JSON keys and ActiveAndroid stores as a row
 * of table Parking. parkingPolygone comes only from JSON, while polygon, isSelected and
 * parkingPriority are only stored, and the three counters carry neither kind of annotation. equals
 * and hashCode pair the Model base comparison with one fixed field set.
 */
package com.dorlato.driver.data.entity.workshift

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.IHasId
import com.dorlato.driver.data.entity.workshift.parking.ParkingPolygone

@Table(name = "Parking")
class Parking : Model(), IHasId {

    /**
     * The parking id from "parking_id" / column parkingId, which may be null.
     */
    @Expose
    @SerializedName("parking_id")
    @Column(name = "parkingId")
    override var id: String? = null

    @Expose
    @SerializedName("parking_name")
    @Column(name = "parkingName")
    var parkingName: String? = null

    /**
     * Non-null and has no Gson annotation, so hashCode hashes it without a null check.
     */
    @Column(name = "polygon")
    var polygon = ""

    /**
     * New instances start with "outCity" until parsing, loading or a caller replaces it.
     */
    @Expose
    @SerializedName("parking_type")
    @Column(name = "parkingType")
    var parkingType: String? = "outCity"

    /**
     * This and the three next district fields have private setters, so only parsing or loading by
     * reflection fills them.
     */
    @Expose
    @SerializedName("in_district")
    @Column(name = "inDistrict")
    var inDistrict: String? = null
        private set

    @Expose
    @SerializedName("out_district")
    @Column(name = "outDistrict")
    var outDistrict: String? = null
        private set

    @Expose
    @SerializedName("in_distr_coefficient_type")
    @Column(name = "inDistrCoefficientType")
    var inDistrCoefficientType: String? = null
        private set

    @Expose
    @SerializedName("out_distr_coefficient_type")
    @Column(name = "outDistrCoefficientType")
    var outDistrCoefficientType: String? = null
        private set

    /**
     * Never stored; reading it before JSON sets it throws, and equals, hashCode and toString skip
     * it.
     */
    @Expose
    @SerializedName("parking_polygone")
    lateinit var parkingPolygone: ParkingPolygone

    /**
     * countOrders and countDrivers affect equality, while driverPosition does not.
     */
    var countOrders: Int = 0
    var countDrivers: Int = 0
    var driverPosition: Int = 0

    /**
     * Not in equals or hashCode, so selecting a parking leaves its equality and hash unchanged.
     */
    @Column(name = "is_parking_selected")
    var isSelected: Boolean = false

    @Column(name = "parkingPriority")
    var parkingPriority: Int = 0

    /**
     * Needs the same class, a matching Model base comparison and every listed field equal, so
     * instances that differ only in isSelected or driverPosition compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as Parking

        if (id != other.id) return false
        if (parkingName != other.parkingName) return false
        if (polygon != other.polygon) return false
        if (parkingType != other.parkingType) return false
        if (inDistrict != other.inDistrict) return false
        if (outDistrict != other.outDistrict) return false
        if (inDistrCoefficientType != other.inDistrCoefficientType) return false
        if (outDistrCoefficientType != other.outDistrCoefficientType) return false
        if (countOrders != other.countOrders) return false
        if (parkingPriority != other.parkingPriority) return false
        if (countDrivers != other.countDrivers) return false

        return true
    }

    /**
     * Folds in the same fields as equals as 31 * result + part, with 0 for a null part, so equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (parkingName?.hashCode() ?: 0)
        result = 31 * result + polygon.hashCode()
        result = 31 * result + (parkingType?.hashCode() ?: 0)
        result = 31 * result + (inDistrict?.hashCode() ?: 0)
        result = 31 * result + (outDistrict?.hashCode() ?: 0)
        result = 31 * result + (inDistrCoefficientType?.hashCode() ?: 0)
        result = 31 * result + (outDistrCoefficientType?.hashCode() ?: 0)
        result = 31 * result + countOrders
        result = 31 * result + parkingPriority
        result = 31 * result + countDrivers
        return result
    }

    override fun toString(): String {
        return "Parking(id=$id, parkingName=$parkingName, polygon=$polygon, parkingType='$parkingType', " +
                "inDistrict=$inDistrict, outDistrict=$outDistrict, inDistrCoefficientType=$inDistrCoefficientType, " +
                "outDistrCoefficientType=$outDistrCoefficientType, countOrders=$countOrders, countDrivers=$countDrivers, " +
                "driverPosition=$driverPosition, isSelected=$isSelected, parkingPriority=$parkingPriority)"
    }
}
