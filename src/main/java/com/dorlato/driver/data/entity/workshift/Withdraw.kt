package com.dorlato.driver.data.entity.workshift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.IHasId

class Withdraw : IHasId {
    @Expose
    @SerializedName("status")
    lateinit var status: String

    @Expose
    @SerializedName("currency_id")
    lateinit var currencyId: String

    @Expose
    @SerializedName("sum")
    lateinit var sum: String

    @Expose
    @SerializedName("created_at")
    lateinit var createdAt: String

    /**
     * The id is createdAt, read once on the first id read and then cached. Later changes to
     * createdAt are not seen. An earlier call throws if createdAt is unset.
     */
    private val idDelegate = lazy { createdAt }

    override val id: String?
        get() = idDelegate.value

}
