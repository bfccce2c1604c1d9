/*
 * One worker tariff entry with cost, name, type, period, car class, shift count and commission
 * fields, each nullable and null by default.
 */
package com.dorlato.driver.data.network.response.tenant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Commission by payment type is typed Any, so Gson gives a map, list, string, boolean or Double
 * depending on the JSON shape; the order commission is read as Int and needs a whole number.
 */
data class ToBuyItem (

	@Expose
	@SerializedName("worker_tariff_cost") val workerTariffCost : String? = null,
	@Expose
	@SerializedName("worker_order_comission_type") val workerOrderComissionType : String? = null,
	@Expose
	@SerializedName("worker_order_commission_by_payment_type") val workerOrderCommissionByPaymentType : Any? = null,
	@Expose
	@SerializedName("worker_car_class") val workerCarClass : String? = null,
	@Expose
	@SerializedName("worker_tariff_type") val workerTariffType : String? = null,
	@Expose
	@SerializedName("worker_tariff_id") val workerTariffId : String? = null,
	@Expose
	@SerializedName("worker_tariff_period_info") val workerTariffPeriodInfo : String? = null,
	@Expose
	@SerializedName("worker_order_comission") val workerOrderComission : Int? = null,
	@Expose
	@SerializedName("worker_tariff_name") val workerTariffName : String? = null,
	@Expose
	@SerializedName("worker_count_shift") val workerCountShift : String? = null,
	@Expose
	@SerializedName("worker_tariff_period_type") val workerTariffPeriodType : String? = null
)
