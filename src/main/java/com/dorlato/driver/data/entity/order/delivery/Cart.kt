/*
 * Maps a delivery cart from JSON and persists its costs in DeliveryCart. The fields without
 * @Column, deliveryType and items, live only in memory and are not saved with the row.
 */
package com.dorlato.driver.data.entity.order.delivery

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Table(name = "DeliveryCart")
class Cart() : Model() {

    @Column(name = "orderID", onDelete = Column.ForeignKeyAction.CASCADE)
    var orderId: String? = null

    /**
     * delivery type of this cart order
     */
    @Expose
    @SerializedName("delivery_type")
    var deliveryType: String? = null
        /**
         * With private setters, only Gson reflection, table loading or this class itself can write
         * these values.
         */
        private set

    @Column(name= "cost")
    @Expose
    var cost: Double? = null
        private set


    @Column(name= "delivery_cost")
    @Expose
    @SerializedName("delivery_cost")
    var deliveryCost: Double? = null
        private set

    /**
     * Cart items, see CartItem
     */
    @Expose
    var items: List<CartItem> = listOf()

    override fun toString(): String {
        return "Cart(deliveryType=$deliveryType, cost=$cost, deliveryCost=$deliveryCost, items=$items)"
    }
}
