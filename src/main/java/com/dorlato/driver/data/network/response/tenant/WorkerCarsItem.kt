/*
 * Maps one worker car entry of a tenant JSON response for Gson, binding the snake_case keys to
 * Kotlin properties through the serialized names.
 */
package com.dorlato.driver.data.network.response.tenant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep them; an absent tariff list
 * reads as empty, not null.
 */
data class WorkerCarsItem (
    @field:Expose
    @field:SerializedName("worker_car_descr")
    val workerCarDescr: String? = null,
    @field:Expose
    @field:SerializedName("worker_car_class")
    val workerCarClass: String? = null,
    @field:Expose
    @field:SerializedName("linked_tariffs_ids")
    val linkedTariffsIds: List<String> = emptyList(),
    @field:Expose
    @field:SerializedName("is_company_car")
    val isCompanyCar: Boolean? = null,
    @field:Expose
    @field:SerializedName("worker_car_id")
    val workerCarId: String? = null
)
