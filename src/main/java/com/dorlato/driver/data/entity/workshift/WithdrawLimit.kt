/*
 * Holds the min, max and minBalance limits as strings from JSON; each is lateinit, so reading one
 * before parsing throws.
 */
package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WithdrawLimit {

    @Expose
    @SerializedName("min")
    lateinit var min: String

    @Expose
    @SerializedName("max")
    lateinit var max: String

    @Expose
    @SerializedName("min_balance")
    lateinit var minBalance: String
}
