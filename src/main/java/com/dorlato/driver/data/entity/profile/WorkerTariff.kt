/*
 * Describes one worker tariff, parsed from JSON by Gson and saved by ActiveAndroid into the
 * WorkerTariffs table. The JSON-mapped fields keep server values as strings. tariff and profile
 * have no serialized name, so the caller fills them in before saving. Each row is linked to a
 * Profile row and is deleted along with it.
 */
package com.dorlato.driver.data.entity.profile

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Table(name = "WorkerTariffs")
class WorkerTariff : Model() {

    /**
     * Reference strings for tariff type, period type and status. The fields below are plain
     * strings, so they accept any value.
     */
    companion object {
        const val TARIFF_TYPE_SUBSCRIPTION = "SUBSCRIPTION"
        const val TARIFF_TYPE_ONCE = "ONCE"

        const val PERIOD_PERIOD_TYPE_HOURS = "HOURS"
        const val PERIOD_PERIOD_TYPE_INTERVAL = "INTERVAL"

        const val WORKER_TARIFF_STATUS_TOBYE = "tobye"
        const val WORKER_TARIFF_STATUS_BOUGHT = "active"
    }

    /**
     * This field has no JSON mapping, so it stays empty after parsing until it is assigned.
     */
    @Column(name = "tariff")
    var tariff: String = ""

    /**
     * Gson creates this class through its no-argument constructor, so a key missing from the JSON
     * leaves the empty-string default in place.
     */
    @Column(name = "worker_tariff_id")
    @SerializedName("worker_tariff_id")
    @Expose
    var workerTariffId = ""

    @Column(name = "worker_tariff_type")
    @SerializedName("worker_tariff_type")
    @Expose
    var workerTariffType = ""

    @SerializedName("worker_car_class")
    @Column(name = "worker_car_class")
    @Expose
    var workerCarClass: String? = null

    @Column(name = "worker_tariff_period_type")
    @SerializedName("worker_tariff_period_type")
    @Expose
    var workerTariffPeriodType = ""

    @SerializedName("worker_tariff_period_info")
    @Column(name = "worker_tariff_period_info")
    @Expose
    var workerTariffPeriodInfo: String? = null

    @Column(name = "worker_tariff_name")
    @SerializedName("worker_tariff_name")
    @Expose
    var workerTariffName: String? = null

    @Column(name = "worker_tariff_cost")
    @SerializedName("worker_tariff_cost")
    @Expose
    var workerTariffCost: String? = null

    @Column(name = "worker_order_comission")
    @SerializedName("worker_order_comission")
    @Expose
    var workerOrderComission: String? = null

    @Column(name = "worker_order_comission_type")
    @SerializedName("worker_order_comission_type")
    @Expose
    var workerOrderComissionType = ""

    @SerializedName("worker_count_shift")
    @Column(name = "worker_count_shift")
    @Expose
    var workerCountShift = ""

    @SerializedName("worker_count_active_shift")
    @Column(name = "worker_count_active_shift")
    @Expose
    var workerCountActiveShift: String? = null

    /**
     * Foreign key to the owning Profile. Deleting that Profile row deletes this row through ON
     * DELETE CASCADE.
     */
    @Column(name = "profileID", onDelete = Column.ForeignKeyAction.CASCADE)
    var profile: Profile? = null

    override fun toString(): String {
        return "WorkerTariff(tariff='$tariff', workerTariffId='$workerTariffId', workerTariffType='$workerTariffType', workerCarClass=$workerCarClass, workerTariffPeriodType='$workerTariffPeriodType', workerTariffPeriodInfo=$workerTariffPeriodInfo, workerTariffName=$workerTariffName, workerTariffCost=$workerTariffCost, workerOrderComission=$workerOrderComission, workerOrderComissionType='$workerOrderComissionType', workerCountShift='$workerCountShift', workerCountActiveShift=$workerCountActiveShift, profile=$profile)"
    }


}
