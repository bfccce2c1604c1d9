/*
 * Stores a driver record as an ActiveAndroid row in the CurrentDriver table, with each property
 * mapped to a named column, and is also Serializable. Nullable columns default to null, while car
 * and card start as empty strings and startWorkDay starts at 0. The lateinit driverSign and tenant
 * must be assigned before any read, and toString is written to cope with them being unset.
 */
package com.dorlato.driver.data.entity.currentdriver

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import java.io.Serializable

@Table(name = "CurrentDriver")
class CurrentDriver: Model(), Serializable {

    @Column(name = "active")
    var active: Boolean = false

    @Column(name = "companyLogo")
    var companyLogo: String? = null
        get() = field
        set(value) { field = value }

    @Column(name = "companyName")
    var companyName: String? = null
        get() = field
        set(value) { field = value }

    @Column(name = "password")
    var password: String? = null
        get() = field
        set(password) { field = password }

    @Column(name = "comment")
    var comment: String? = null
        get() = field
        set(comment) { field = comment }

    @Column(name = "workerSecretKey")
    var workerSecretKey: String? = null

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    @Column(name = "driverSign")
    lateinit var driverSign: String

    @Column(name = "tenant")
    lateinit var tenant: String

    /**
     * Starts as an empty string rather than null, though null can still be assigned; the column
     * name favorite_parking differs from the property name.
     */
    @Column(name = "favorite_parking")
    var favoriteParkingId: String? = ""
        get() = field
        set(favoriteParkingId) { field = favoriteParkingId }

    @Column(name = "cityId")
    var cityId: String? = null
        get() = field
        set(cityId) { field = cityId }

    @Column(name = "positionId")
    var positionId: String? = null

    @Column(name = "car")
    var car: String = ""

    /**
     * Null means no balance has been stored, which is distinct from a stored zero.
     */
    @Column(name = "balance")
    var balance: Double? = null

    @Column(name = "currency")
    var currency: String? = null

    @Column(name = "workerTariffId")
    var workerTariffId: String? = null

    @Column(name = "workerShiftId")
    var workerShiftId: String? = null

    /**
     * Defaults to 0 until set; this class does not fix the unit of this Long.
     */
    @Column(name = "startWorkDay")
    var startWorkDay: Long = 0

    @Column(name = "card")
    var card: String = ""

    /**
     * Checks isInitialized on driverSign and tenant, so an object with either unset prints null
     * for it instead of throwing.
     */
    override fun toString(): String {
        return "CurrentDriver(active=$active, companyLogo=$companyLogo, companyName=$companyName, " +
                "password=$password, comment=$comment, workerSecretKey=$workerSecretKey, " +
                "driverSign='${if (this::driverSign.isInitialized) driverSign else null}', " +
                "tenant=${if (this::tenant.isInitialized) tenant else null}, favoriteParkingId=$favoriteParkingId, " +
                "cityId=$cityId, positionId=$positionId, car='$car', balance=$balance, " +
                "currency=$currency, workerTariffId=$workerTariffId, workerShiftId=$workerShiftId, " +
                "startWorkDay=$startWorkDay, card='$card')"
    }
}
