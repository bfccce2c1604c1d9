/*
 * Maps one OwnOrder from JSON and sorts orders by start time, earliest first. compareTo parses
 * both orderTime strings with a lazily built dd.MM.yyyy HH:mm:ss formatter, so an empty or
 * malformed time makes sorting throw IllegalArgumentException wrapping the ParseException.
 */
package com.dorlato.driver.data.entity.order.list.ownorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.order.list.OrderFrom
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class OwnOrder : Comparable<OwnOrder> {

    @Expose
    @SerializedName("order_id")
    val orderId: String? = null

    @Expose
    @SerializedName("order_from")
    val orderFrom: OrderFrom? = null

    /**
     * type is not read from JSON and must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var type: String

    @Expose
    @SerializedName("payment")
    val payment: String? = null

    @Expose
    @SerializedName("order_time")
    val orderTime: String = ""

    @Expose
    @SerializedName("order_number")
    val orderNumber: String? = null

    @Expose
    @SerializedName("status_id")
    val statusId: Int? = null

    @Expose
    @SerializedName("deny_refuse")
    val denyRefuse: Boolean? = null

    private val format by lazy{
        SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale("ru"))
    }

    override fun compareTo(other: OwnOrder): Int {
        return try {
            format.parse(orderTime).compareTo(format.parse(other.orderTime))//по возрастанию, для убывания добавить минус
        } catch (e: ParseException) {
            throw IllegalArgumentException(e)
        }
    }

}
