/*
 * Describes one commission rule tied to a payment type, keeping kind, type and value as raw JSON
 * strings.
 */
package com.dorlato.driver.data.network.response.tenant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so missing keys stay null.
 */
data class WorkerOrderCommissionByPaymentTypeItem (

    @field:Expose
    @field:SerializedName("kind")
    val kind: String? = null,

    @field:Expose
    @field:SerializedName("type")
    val type: String? = null,

    @field:Expose
    @field:SerializedName("value")
    val value: String? = null
)
