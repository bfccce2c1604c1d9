/*
 * Gson-mapped pre-order whose annotated fields are filled from JSON keys, with private setters so
 * outside code can only read them; reserved has no Gson annotations and a public setter. Instances
 * sort by order_time, parsed with a day-first pattern and the Russian locale. The formatter is
 * created lazily, once per instance.
 */
package com.dorlato.driver.data.entity.order.list.preorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.order.list.OrderFrom
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class PreOrder: Comparable<PreOrder> {
    @Expose
    @SerializedName("order_id")
    var orderId: String? = null
        private set

    @Expose
    @SerializedName("order_number")
    var orderNumber: String? = null
        private set

    @Expose
    @SerializedName("summary_cost")
    var summaryCost: String? = null
        private set

    @Expose
    @SerializedName("payment")
    var payment: String? = null
        private set

    @Expose
    @SerializedName("position_id")
    var positionId: String? = null
        private set

    @Expose
    @SerializedName("order_from")
    var orderFrom: OrderFrom? = null
        private set

    @SerializedName("client_average_rating")
    @Expose
    var clientAverageRating: Double? = null
        private set

    @Expose
    @SerializedName("order_time")
    val orderTime: String = ""

    var reserved: Boolean = false


    private val format: SimpleDateFormat by lazy { SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale("ru")) }

    /**
     * Both times are parsed on every call. A ParseException is rethrown as an unchecked
     * IllegalArgumentException, so a malformed time, or the empty default, fails the whole sort.
     */
    override operator fun compareTo(other: PreOrder): Int {
        try {
            return format.parse(orderTime).compareTo(format.parse(other.orderTime))
        } catch (e: ParseException) {
            throw IllegalArgumentException(e)
        }
    }
}
