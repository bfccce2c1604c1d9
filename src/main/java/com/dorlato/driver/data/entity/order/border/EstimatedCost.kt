/*
 * Wraps the cost_data object; reading costData before Gson has filled it throws
 * UninitializedPropertyAccessException.
 */
package com.dorlato.driver.data.entity.order.border

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.order.CostData

class EstimatedCost {
    @Expose
    @SerializedName("cost_data")
    lateinit var costData: CostData
}
