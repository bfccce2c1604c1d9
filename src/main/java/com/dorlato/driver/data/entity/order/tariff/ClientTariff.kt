/*
 * Stores one client tariff as an ActiveAndroid row and builds it from a server tariff JSON object.
 * createTariff picks the day or night key set from the day flag, copies the price fields and
 * reshapes interval price tables into a JSON string. It derives orderType from the JSON area
 * field, then fills the bonus payment limits from BonusData. JSONException and bonus errors are
 * caught and printed, so the caller can get a partly filled object whose lateinit fields are still
 * unset; toString guards those fields. Saving the row through Model is left to the caller.
 */
package com.dorlato.driver.data.entity.order.tariff

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.dorlato.driver.data.entity.order.BonusData
import com.dorlato.driver.data.entity.order.Order
import com.dorlato.driver.data.entity.order.Tariff
import kotlin.jvm.JvmStatic
import kotlin.math.floor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

@Table(name = "ClientTariffs")
class ClientTariff : Model() {
    /**
     * Holds one of the ACCRUAL_* strings as sent by the server; createTariff reads it first, so a
     * missing "accrual" key leaves it uninitialized.
     */
    @Column(name = "accrual")
    lateinit var accrual: String

    @Column(name = "area")
    lateinit var area: String

    @Column(name = "plantingPrice")
    var plantingPrice = 0.0

    /**
     * Distance included in the planting price; createTariff subtracts it from every INTERVAL bound
     * before storing nextKmPriceArray.
     */
    @Column(name = "plantingInclude")
    var plantingInclude = 0.0

    @Column(name = "plantingIncludeTime")
    var plantingIncludeTime = 0.0

    @Column(name = "nextKmPrice")
    var nextKmPrice = 0.0

    /**
     * Serialized JSON array of {"price", "interval"} objects, filled only for INTERVAL accrual;
     * for other accruals it keeps the empty-string default.
     */
    @Column(name = "nextKmPriceArray")
    var nextKmPriceArray = ""

    @Column(name = "minPrice")
    var minPrice = 0.0

    @Column(name = "second_min_price")
    var secondMinPrice = 0.0

    /**
     * Foreign key to the owning order; with CASCADE the row is deleted when that order row is
     * deleted.
     */
    @Column(name = "orderID", onDelete = Column.ForeignKeyAction.CASCADE)
    var order: Order? = null

    @Column(name = "supplyPrice")
    var supplyPrice = 0.0

    @Column(name = "waitTime")
    var waitTime: Long = 0

    @Column(name = "waitDrivingTime")
    var waitDrivingTime: Long = 0

    @Column(name = "waitPrice")
    var waitPrice = 0.0

    @Column(name = "speedDowntime")
    var speedDowntime = 0.0

    /**
     * Defaults to 1.0; createTariff also stores 1.0 whenever the server value is zero or negative.
     */
    @Column(name = "rounding")
    var rounding = 1.0

    @Column(name = "is_quantitative")
    var isQuantitative: String? = null

    @Column(name = "quantitative_title")
    var quantitativeTitle: String? = null

    @Column(name = "price_for_unit")
    var priceUnit: String? = null

    @Column(name = "unit_name")
    var unitName: String? = null

    @Column(name = "orderType")
    var orderType: String? = null

    /**
     * Lateinit, so reading it before createTariff gets past the day or night branch throws; the
     * day branch stores "0" when the JSON value is null.
     */
    @Column(name = "nextCostUnit")
    lateinit var nextCostUnit: String

    /**
     * Set only for MIXED and TIME accruals, otherwise it stays 0.0.
     */
    @Column(name = "nextTimePrice")
    var nextTimePrice: Double = 0.0

    @Column(name = "tariffId")
    var tariffId: String? = null

    @Column(name = "bonusPayment")
    var isBonusPayment = false

    /**
     * Bonus cap filled only when bonus payment is on; its source depends on paymentMethod and
     * maxPaymentType, as traced in createTariff.
     */
    @Column(name = "maxPayment")
    var maxPayment = 0.0

    /**
     * Nullable, but createTariff always assigns it from the day flag before any key is read.
     */
    @Column(name = "is_day")
    var isDay: Boolean? = null

    /**
     * Stored rounded down to a whole number, e.g. a balance of 12.7 is kept as 12.0.
     */
    @Column(name = "clientBonusBalance")
    var clientBonusBalance = 0.0

    @Column(name = "bonus_value")
    var bonusValue: String? = null

    @Column(name = "bonusId")
    var bonusId: String? = null

    @Column(name = "paymentMethod")
    var paymentMethod: String? = null

    @Column(name = "maxPaymentType")
    var maxPaymentType: String? = null

    @Column(name = "roundingType")
    var roundingType: String? = null

    companion object {
        const val ACCRUAL_WIFI = "WIFI"
        const val ACCRUAL_FIX = "FIX"
        const val ACCRUAL_DISTANCE = "DISTANCE"
        const val ACCRUAL_INTERVAL = "INTERVAL"
        const val ACCRUAL_TIME = "TIME"
        const val ACCRUAL_MIXED = "MIXED"

        const val AREA_CITY = "CITY"
        const val AREA_TRACK = "TRACK"
        const val AREA_STATION = "STATION"
        const val AREA_AIRPORT = "AIRPORT"

        private const val ORDER_TYPE_STANDART = "STANDART"
        private const val ORDER_TYPE_STATION = "STATION"
        private const val ORDER_TYPE_AIRPORT = "AIRPORT"

        const val COST_UNIT_5 = "5_minute"
        const val COST_UNIT_15 = "15_minute"
        const val COST_UNIT_30 = "30_minute"
        const val COST_UNIT_60 = "1_hour"

        const val TYPE_MAX_PAYMENT_PERCENT = "PERCENT"
        const val TYPE_MAX_PAYMENT_BONUS = "BONUS"

        const val METHOD_PAYMENT_FULL = "FULL"
        const val METHOD_PAYMENT_PARTIAL = "PARTIAL"

        /**
         * Builds an unsaved tariff: day == 1 selects the *_day keys and any other value selects
         * *_night, area is stored as given, and tariff supplies only the quantitative fields.
         * isBonusPayment is a numeric string that enables bonus fields only when it parses to 1
         * and bonusData is non-null.
         */
        @JvmStatic
        fun createTariff(jsonObject: JSONObject, day: Int, area: String?, isBonusPayment: String, bonusData: BonusData?, tariff: Tariff?): ClientTariff {
            val tariffDay = ClientTariff()
            try {
                tariffDay.accrual = jsonObject.getString("accrual")
                tariffDay.tariffId = jsonObject.getString("tariff_id")
                // A null area throws NullPointerException, which the JSONException handler below
                // does not catch, so it reaches the caller; non-numeric price strings likewise
                // escape as NumberFormatException.
                tariffDay.area = area ?: throw NullPointerException()
                tariffDay.isQuantitative = tariff?.isQuantitative
                tariffDay.quantitativeTitle = tariff?.quantitativeTitle
                tariffDay.priceUnit = tariff?.priceUnit
                tariffDay.unitName = tariff?.unitName

                tariffDay.isDay = (day == 1)
                // isDay was assigned on the previous line, so the elvis throw cannot fire here.
                if (tariffDay.isDay ?: throw NullPointerException()) {
                    tariffDay.plantingPrice = jsonObject.getString("planting_price_day").toDouble()
                    tariffDay.plantingInclude = jsonObject.getString("planting_include_day").toDouble()
                    tariffDay.minPrice = jsonObject.getString("min_price_day").toDouble()
                    tariffDay.secondMinPrice = jsonObject.getString("second_min_price_day").toDouble()
                    tariffDay.supplyPrice = jsonObject.getString("supply_price_day").toDouble()
                    tariffDay.waitTime = jsonObject.getLong("wait_time_day")
                    tariffDay.waitDrivingTime = jsonObject.getLong("wait_driving_time_day")
                    tariffDay.waitPrice = jsonObject.getString("wait_price_day").toDouble()
                    tariffDay.speedDowntime = jsonObject.getString("speed_downtime_day").toDouble()
                    // Non-positive rounding falls back to 1.0, e.g. "0" gives 1.0 and "10" gives
                    // 10.0.
                    tariffDay.rounding = if (jsonObject.getString("rounding_day").toDouble() > 0) jsonObject.getString("rounding_day").toDouble() else 1.0
                    // A JSON null here becomes the string "0" instead of being read.
                    tariffDay.nextCostUnit = if (jsonObject.isNull("next_cost_unit_day")) "0" else jsonObject.getString("next_cost_unit_day")
                    tariffDay.roundingType = jsonObject.getString("rounding_type_day")

                    //Add tariff intervals if accrual is Interval
                    if (jsonObject.getString("accrual") == "INTERVAL") {
                        val nextKmPriceArray = jsonObject.getJSONArray("next_km_price_day")
                        val array = JSONArray()

                        for (j in 0 until nextKmPriceArray.length()) {
                            val ansJsonObject = nextKmPriceArray.getJSONObject(j)
                            val jsonTariff = JSONObject()

                            jsonTariff.put("price", ansJsonObject.getString("price").toDouble())
                            // Two or more bounds keep only the first two, shifted; a single bound
                            // is stored as a one-element array, also shifted.
                            if (ansJsonObject.getJSONArray("interval").length() > 1) {
                                jsonTariff.put("interval", JSONArray()
                                        .put(ansJsonObject.getJSONArray("interval").getString(0).toDouble() - jsonObject.getString("planting_include_day").toDouble())
                                        .put(ansJsonObject.getJSONArray("interval").getString(1).toDouble() - jsonObject.getString("planting_include_day").toDouble()))
                            } else {
                                jsonTariff.put("interval", JSONArray()
                                        .put(ansJsonObject.getJSONArray("interval").getString(0).toDouble() - jsonObject.getString("planting_include_day").toDouble()))
                            }
                            array.put(jsonTariff)
                        }
                        tariffDay.nextKmPriceArray = array.toString()
                    } else {
                        // Non-interval accruals read one per-km price; a JSON null gives 0.0.
                        tariffDay.nextKmPrice = if (jsonObject.isNull("next_km_price_day")) 0.0 else jsonObject.getString("next_km_price_day").toDouble()
                    }

                    //Add values if the accrual is Mixed
                    if (jsonObject.getString("accrual") == "MIXED") {
                        // MIXED adds a separate time rate and included time on top of the distance
                        // fields set above.
                        tariffDay.nextTimePrice = jsonObject.getString("next_km_price_day_time").toDouble()
                        tariffDay.plantingIncludeTime = jsonObject.getString("planting_include_day_time").toDouble()
                    }

                    // TIME reuses the next_km_price_day value as the time rate, so nextKmPrice and
                    // nextTimePrice end up with the same number.
                    if (jsonObject.getString("accrual") == "TIME") {
                        //Add values if the accrual is Time
                        tariffDay.nextTimePrice = jsonObject.getString("next_km_price_day").toDouble()
                    }
                } else {
                    // Night branch mirrors the day branch key for key with *_night names.
                    tariffDay.plantingPrice = jsonObject.getString("planting_price_night").toDouble()
                    tariffDay.plantingInclude = jsonObject.getString("planting_include_night").toDouble()
                    tariffDay.minPrice = jsonObject.getString("min_price_night").toDouble()
                    tariffDay.secondMinPrice = jsonObject.getString("second_min_price_night").toDouble()
                    tariffDay.supplyPrice = jsonObject.getString("supply_price_night").toDouble()
                    tariffDay.waitTime = jsonObject.getLong("wait_time_night")
                    tariffDay.waitDrivingTime = jsonObject.getLong("wait_driving_time_night")
                    tariffDay.waitPrice = jsonObject.getString("wait_price_night").toDouble()
                    tariffDay.speedDowntime = jsonObject.getString("speed_downtime_night").toDouble()
                    tariffDay.rounding = if (jsonObject.getString("rounding_night").toDouble() > 0) jsonObject.getString("rounding_night").toDouble() else 1.0
                    // Unlike the day branch, a JSON null is not replaced with "0" here.
                    tariffDay.nextCostUnit = jsonObject.getString("next_cost_unit_night")
                    tariffDay.roundingType = jsonObject.getString("rounding_type_night")

                    //Add tariff intervals if accrual is Interval
                    if (jsonObject.getString("accrual") == "INTERVAL") {
                        val nextKmPriceArray = jsonObject.getJSONArray("next_km_price_night")
                        val array = JSONArray()
                        for (j in 0 until nextKmPriceArray.length()) {
                            val ansJsonObject = nextKmPriceArray.getJSONObject(j)
                            val jsonTariff = JSONObject()
                            jsonTariff.put("price", ansJsonObject.getString("price").toDouble())
                            if (ansJsonObject.getJSONArray("interval").length() > 1) {
                                // Same shift by planting_include_night as in the day branch: bound
                                // 5 with included 3 is stored as 2.0.
                                jsonTariff.put("interval", JSONArray()
                                        .put(ansJsonObject.getJSONArray("interval").getString(0).toDouble() - jsonObject.getString("planting_include_night").toDouble())
                                        .put(ansJsonObject.getJSONArray("interval").getString(1).toDouble() - jsonObject.getString("planting_include_night").toDouble()))
                            } else {
                                jsonTariff.put("interval", JSONArray()
                                        .put(ansJsonObject.getJSONArray("interval").getString(0).toDouble() - jsonObject.getString("planting_include_night").toDouble()))
                            }
                            array.put(jsonTariff)
                        }
                        tariffDay.nextKmPriceArray = array.toString()
                    } else {
                        // JSON null gives 0.0, as in the day branch.
                        tariffDay.nextKmPrice = if (jsonObject.isNull("next_km_price_night")) 0.0 else jsonObject.getString("next_km_price_night").toDouble()
                    }

                    //Add values if the accrual is Mixed
                    if (jsonObject.getString("accrual") == "MIXED") {
                        tariffDay.nextTimePrice = jsonObject.getString("next_km_price_night_time").toDouble()
                        tariffDay.plantingIncludeTime = jsonObject.getString("planting_include_night_time").toDouble()
                    }

                    //Add values if the accrual is Time
                    if (jsonObject.getString("accrual") == "TIME") {
                        // TIME reuses next_km_price_night, so nextKmPrice and nextTimePrice match.
                        tariffDay.nextTimePrice = jsonObject.getString("next_km_price_night").toDouble()
                    }
                }

                /*************** Определение типа тарифа для правильного отображения на странице  *****************/
                tariffDay.orderType = when (jsonObject.getString("area")) {
                    // Reads the JSON area key, not the area parameter: AIRPORT and STATION pass
                    // through, and every other value, including CITY and TRACK, becomes STANDART.
                    AREA_AIRPORT -> AREA_AIRPORT
                    AREA_STATION -> AREA_STATION
                    else -> ORDER_TYPE_STANDART
                }
            } catch (e: JSONException) {
                // Only JSONException is caught; fields assigned before the failing key keep their
                // values, the rest keep defaults, and lateinit fields may stay uninitialized.
                e.printStackTrace()
            }

            /*************** Определение наличия и условий бонусной системы оплаты   *****************/
            var isBonus = false
            // A value that is not a number throws NumberFormatException, which is logged here, and
            // isBonus stays false.
            try {
                isBonus = if (isBonusPayment.toInt() == 1 && bonusData != null) true else false
            } catch (e: Exception) {
                Timber.e("bonus_payment is null")
                e.printStackTrace()
            }
            if (isBonus) {
                tariffDay.isBonusPayment = true
                try {
                    when {
                        // isBonus requires bonusData to be non-null, so this branch cannot run; it
                        // lets the later branches use bonusData without a null check.
                        bonusData == null -> throw NullPointerException()
                        bonusData.paymentMethod == METHOD_PAYMENT_FULL -> {
                            // For FULL, a BONUS max type caps payment at the client's raw balance;
                            // any other type, including PERCENT, gives 100.0.
                            tariffDay.maxPayment = if (bonusData.maxPaymentType == TYPE_MAX_PAYMENT_BONUS) bonusData.clientBonusBalance!!.toDouble() else 100.0
                        }
                        else -> {
                            // Any method other than FULL, PARTIAL included, copies the cap
                            // directly from bonusData.
                            tariffDay.maxPayment = bonusData.maxPayment.toDouble()
                        }
                    }
                    // A null balance throws here; maxPayment already set above stays, and bonusId,
                    // paymentMethod and maxPaymentType are left unset.
                    tariffDay.clientBonusBalance = floor(bonusData.clientBonusBalance!!.toDouble())
                    tariffDay.bonusId = bonusData.bonusId.toString()
                    // A null method throws after bonusId is set, so maxPaymentType stays null.
                    tariffDay.paymentMethod = bonusData.paymentMethod ?: throw NullPointerException()
                    tariffDay.maxPaymentType = bonusData.maxPaymentType
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                tariffDay.isBonusPayment = false
            }

            // Returned even when one of the handlers above fired, so the fields may be only partly
            // filled.
            return tariffDay
        }
    }

    /**
     * Checks isInitialized before reading the lateinit fields, so logging a partly built tariff
     * does not throw; secondMinPrice, order, isDay and bonusValue are not printed.
     */
    override fun toString(): String {
        return (
                "ClientTariff(" +
                        "accrual=${if (::accrual.isInitialized) accrual else null}" +
                        ", area=${if (::area.isInitialized) area else null}" +
                        ", plantingPrice=$plantingPrice" +
                        ", plantingInclude=$plantingInclude" +
                        ", plantingIncludeTime=$plantingIncludeTime" +
                        ", nextKmPrice=$nextKmPrice" +
                        ", nextKmPriceArray='$nextKmPriceArray'" +
                        ", minPrice=$minPrice" +
                        ", supplyPrice=$supplyPrice" +
                        ", waitTime=$waitTime" +
                        ", waitDrivingTime=$waitDrivingTime" +
                        ", waitPrice=$waitPrice" +
                        ", speedDowntime=$speedDowntime" +
                        ", rounding=$rounding" +
                        ", isQuantitative=$isQuantitative" +
                        ", quantitativeTitle=$quantitativeTitle" +
                        ", priceUnit=$priceUnit" +
                        ", unitName=$unitName" +
                        ", orderType=$orderType" +
                        ", nextCostUnit=${if (::nextCostUnit.isInitialized) nextCostUnit else null}" +
                        ", nextTimePrice=$nextTimePrice" +
                        ", tariffId=$tariffId" +
                        ", isBonusPayment=$isBonusPayment" +
                        ", maxPayment=$maxPayment" +
                        ", clientBonusBalance=$clientBonusBalance" +
                        ", bonusId=$bonusId" +
                        ", paymentMethod=$paymentMethod" +
                        ", maxPaymentType=$maxPaymentType" +
                        ", roundingType=$roundingType" +
                        ")"
                )
    }
}
