package com.dorlato.driver.data.entity.order.list.freeorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.order.list.OrderFrom
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class FreeOrder : Comparable<FreeOrder> {

    @Expose
    @SerializedName("summary_cost")
    val summaryCost : String? = null

    @Expose
    @SerializedName("client_average_rating")
    val clientAverageRating : Double? = null

    @Expose
    @SerializedName("order_from")
    val orderFrom: OrderFrom? = null

    @Expose
    @SerializedName("position_id")
    val positionId : String? = null

    @Expose
    @SerializedName("payment")
    val payment : String? = null

    @Expose
    @SerializedName("order_id")
    val orderId : String? = null

    @Expose
    @SerializedName("order_number")
    val orderNumber : String? = null

    @Expose
    @SerializedName("order_time")
    val orderTime : String = ""

    /**
     * Has no annotations, unlike the response fields. compareTo treats a null value as empty text.
     */
    var disToOrder : String? = null

    /**
     * The pattern is day.month.year followed by 24-hour time with seconds.
     */
    private val format by lazy {
        SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale("ru"))
    }

    /**
     * Sorts by disToOrder compared as numbers when both parse (otherwise as text), then by
     * orderTime when the distances match. It also overwrites a null distance on both orders.
     */
    override fun compareTo(other: FreeOrder): Int {
        if (disToOrder == null) disToOrder = ""
        if (other.disToOrder == null) other.disToOrder = ""

        return if(disToOrder.equals(other.disToOrder!!)) try {
            format.parse(orderTime).compareTo(format.parse(other.orderTime))//по возрастанию, для убывания добавить минус
        } catch (e: ParseException) {
            throw IllegalArgumentException(e)
        } else {
            val thisDis = disToOrder!!.toDoubleOrNull()
            val otherDis = other.disToOrder!!.toDoubleOrNull()
            if (thisDis != null && otherDis != null) thisDis.compareTo(otherDis)
            else disToOrder!!.compareTo(other.disToOrder!!)//по возрастанию, для убывания добавить минус
        }
    }

}
