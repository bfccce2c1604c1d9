/*
 * Keeps the cost and trip figures of an order: Gson reads them from JSON and ActiveAndroid stores
 * them in the CostData table. Only the summary time, distance and costs, additionalsCost and
 * isFixByDispatcher have columns. The city and out-of-city fields, the enableParkingRatio and
 * isFix flags, tariffInfo and startPointLocation exist only in memory after parsing. Most amounts
 * stay strings, as they came in the JSON.
 */
package com.dorlato.driver.data.entity.order

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.order.border.TariffInfo

@Table(name = "CostData")
class CostData : Model() {

    @SerializedName("summary_time")
    @Expose
    @Column(name = "summary_time")
    var summaryTime: String? = null

    @SerializedName("summary_distance")
    @Expose
    @Column(name = "summary_distance")
    var summaryDistance: String? = null

    @SerializedName("city_time")
    @Expose
    var cityTime: String? = null

    @SerializedName("city_distance")
    @Expose
    var cityDistance: String? = null

    @SerializedName("city_cost")
    @Expose
    var cityCost: String? = null

    @SerializedName("out_city_time")
    @Expose
    var outCityTime: String? = null

    @SerializedName("out_city_distance")
    @Expose
    var outCityDistance: String? = null

    @SerializedName("out_city_cost")
    @Expose
    var outCityCost: String? = null

    /**
     * Defaults to "0" rather than null, so when the JSON leaves it out it still reads as a zero
     * amount instead of failing a null check.
     */
    @SerializedName("additionals_cost")
    @Expose
    @Column(name = "additionals_cost")
    var additionalsCost: String = "0"

    /**
     * These Int flags default to 0 when the JSON leaves them out, and they are not stored, so a
     * reloaded row also has 0.
     */
    @SerializedName("enable_parking_ratio")
    @Expose
    var enableParkingRatio: Int = 0

    @SerializedName("is_fix")
    @Expose
    var isFix: Int = 0

    @SerializedName("is_fix_by_dispatcher")
    @Expose
    @Column(name = "is_fix_by_dispatcher")
    var isFixByDispatcher: Int = 0

    /**
     * Reading this lateinit property before Gson or a database load sets it throws
     * UninitializedPropertyAccessException. This is why toString checks isInitialized first and
     * prints null.
     */
    @SerializedName("summary_cost")
    @Expose
    @Column(name = "summary_cost")
    lateinit var summaryCost: String

    @SerializedName("summary_cost_no_discount")
    @Expose
    @Column(name = "summary_cost_no_discount")
    var summaryCostNoDiscount: String? = null

    @SerializedName("tariffInfo")
    @Expose
    var tariffInfo: TariffInfo? = null

    /**
     * Defaults to an empty string, not null, when the JSON has no start_point_location.
     */
    @SerializedName("start_point_location")
    @Expose
    var startPointLocation: String = ""

    /**
     * The foreign key to the owning Order. CASCADE removes this row when that Order is deleted.
     */
    @Column(name = "orderID", onDelete = Column.ForeignKeyAction.CASCADE)
    var order: Order? = null

    override fun toString(): String {
        return "CostData(additionalsCost='$additionalsCost', summaryTime=$summaryTime, " +
            "summaryDistance=$summaryDistance, cityTime=$cityTime, cityDistance=$cityDistance, " +
            "cityCost=$cityCost, outCityTime=$outCityTime, outCityDistance=$outCityDistance, " +
            "outCityCost=$outCityCost, enableParkingRatio=$enableParkingRatio, isFix=$isFix, " +
            "isFixByDispatcher=$isFixByDispatcher, " +
            "summaryCost=${if (::summaryCost.isInitialized) summaryCost else null}, " +
            "summaryCostNoDiscount=$summaryCostNoDiscount, tariffInfo=$tariffInfo, " +
            "startPointLocation=$startPointLocation)"
    }
}
