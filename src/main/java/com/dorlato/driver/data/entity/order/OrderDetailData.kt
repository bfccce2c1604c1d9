/*
 * Holds the detail record of one order as Gson parses it from JSON: a timestamp, the nested order
 * and tariff objects, and a flat set of pricing figures for city and out-of-city driving, waiting,
 * pickup, commission, promo, bonus, tax and totals. Each property is bound to its JSON key by
 * @SerializedName, so the Kotlin name may differ from the key, and @Expose keeps it when Gson is
 * set to skip fields without that annotation. Apart from time, refillBonusId and the two nested
 * objects, every value is a nullable String. Nothing is parsed or computed here, so each reader
 * must convert the text itself and handle null.
 */
package com.dorlato.driver.data.entity.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderDetailData {
    /**
     * Stays 0 when the key is absent, because the class has a no-argument constructor and Gson
     * keeps the initializer value for keys it does not find.
     */
    @SerializedName("time")
    @Expose
    var time: Long = 0
    @SerializedName("order")
    @Expose
    var order: OrderDetailObject? = null
    /**
     * The JSON key is "tariff" while the property is tariffDetailObject, so renaming the property
     * leaves parsing unchanged, but editing the annotation changes which key is read.
     */
    @SerializedName("tariff")
    @Expose
    var tariffDetailObject: TariffDetailObject? = null
    @SerializedName("start_point_location")
    @Expose
    var startPointLocation: String? = null
    @SerializedName("planting_price")
    @Expose
    var plantingPrice: String? = null
    @SerializedName("planting_include_time")
    @Expose
    var plantingIncludeTime: String? = null
    @SerializedName("planting_include")
    @Expose
    var plantingInclude: String? = null
    @SerializedName("before_time_wait")
    @Expose
    var beforeTimeWait: String? = null
    @SerializedName("before_time_wait_cost")
    @Expose
    var beforeTimeWaitCost: String? = null
    /**
     * city_time_wait here and city_wait_time on the next property are two distinct keys, so
     * swapping their annotations would silently exchange the values.
     */
    @SerializedName("city_time_wait")
    @Expose
    var cityTimeWait: String? = null
    @SerializedName("city_wait_time")
    @Expose
    var cityWaitTime: String? = null
    @SerializedName("city_wait_price")
    @Expose
    var cityWaitPrice: String? = null
    @SerializedName("city_wait_cost")
    @Expose
    var cityWaitCost: String? = null
    @SerializedName("city_wait_driving")
    @Expose
    var cityWaitDriving: String? = null
    /**
     * out_time_wait and out_wait_time follow the same pattern as the city pair above and are
     * likewise separate keys.
     */
    @SerializedName("out_time_wait")
    @Expose
    var outTimeWait: String? = null
    @SerializedName("out_wait_time")
    @Expose
    var outWaitTime: String? = null
    @SerializedName("out_wait_price")
    @Expose
    var outWaitPrice: String? = null
    @SerializedName("out_wait_cost")
    @Expose
    var outWaitCost: String? = null
    @SerializedName("out_wait_driving")
    @Expose
    var outWaitDriving: String? = null
    @SerializedName("city_cost_time")
    @Expose
    var cityCostTime: String? = null
    @SerializedName("city_cost")
    @Expose
    var cityCost: String? = null
    @SerializedName("city_time")
    @Expose
    var cityTime: String? = null
    @SerializedName("city_distance")
    @Expose
    var cityDistance: String? = null
    @SerializedName("out_city_cost_time")
    @Expose
    var outCityCostTime: String? = null
    @SerializedName("out_city_cost")
    @Expose
    var outCityCost: String? = null
    @SerializedName("out_city_time")
    @Expose
    var outCityTime: String? = null
    @SerializedName("out_city_distance")
    @Expose
    var outCityDistance: String? = null
    @SerializedName("city_next_cost_unit")
    @Expose
    var cityNextCostUnit: String? = null
    @SerializedName("city_next_km_price_time")
    @Expose
    var cityNextKmPriceTime: String? = null
    @SerializedName("city_next_km_price")
    @Expose
    var cityNextKmPrice: String? = null
    @SerializedName("out_next_cost_unit")
    @Expose
    var outNextCostUnit: String? = null
    @SerializedName("out_next_km_price_time")
    @Expose
    var outNextKmPriceTime: String? = null
    @SerializedName("out_next_km_price")
    @Expose
    var outNextKmPrice: String? = null
    @SerializedName("summary_time")
    @Expose
    var summaryTime: String? = null
    @SerializedName("summary_distance")
    @Expose
    var summaryDistance: String? = null
    @SerializedName("commission")
    @Expose
    var commission: String? = null
    @SerializedName("partner_commission")
    @Expose
    var partnerCommission: String? = null
    @SerializedName("summary_cost")
    @Expose
    var summaryCost: String? = null
    @SerializedName("promo_discount_value")
    @Expose
    var promoDiscountValue: String? = null
    @SerializedName("promo_discount_percent")
    @Expose
    var promoDiscountPercent: String? = null
    @SerializedName("additional_cost")
    @Expose
    var additionalCost: String? = null
    @SerializedName("accrual_city")
    @Expose
    var accrualCity: String? = null
    @SerializedName("accrual_out")
    @Expose
    var accrualOut: String? = null
    @SerializedName("distance_for_plant")
    @Expose
    var distanceForPlant: String? = null
    @SerializedName("distance_for_plant_cost")
    @Expose
    var distanceForPlantCost: String? = null
    /**
     * This is an Int defaulting to 0, so an absent key and an id of 0 look the same, and the key
     * must hold an integer; writeoffBonusId below is a String instead.
     */
    @SerializedName("refill_bonus_id")
    @Expose
    var refillBonusId: Int = 0
    @SerializedName("refill_bonus")
    @Expose
    var refillBonus: String? = null
    @SerializedName("bonus")
    @Expose
    var bonus: String? = null
    @SerializedName("writeoff_bonus_id")
    @Expose
    var writeoffBonusId: String? = null
    @SerializedName("supply_price")
    @Expose
    var supplyPrice: String? = null

    @SerializedName("surcharge")
    @Expose
    var surcharge: String? = null
    @SerializedName("tax")
    @Expose
    var tax: String? = null
    /**
     * Held as a String rather than a Boolean, so callers must compare its text instead of testing
     * a flag.
     */
    @SerializedName("is_fix")
    @Expose
    var isFix: String? = null
}
