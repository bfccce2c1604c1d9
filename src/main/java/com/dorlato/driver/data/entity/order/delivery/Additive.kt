/*
 * Stores one additive of a cart item, both as JSON and as a row of the DeliveryItemAdditive table.
 */
package com.dorlato.driver.data.entity.order.delivery

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose

@Table(name = "DeliveryItemAdditive")
class Additive(): Model(){

    @Column(name = "orderID", onDelete = Column.ForeignKeyAction.CASCADE)
    var orderId: String? = null

    @Column(name = "item_id")
    @Expose
    var itemId: String? = null

    @Column(name = "additive_id")
    @Expose
    var id: Int? = null

    @Column(name = "name")
    @Expose
    var name: String? = null

    @Column(name= "cost")
    @Expose
    var cost: String? = null

    override fun toString(): String {
        return "Additive(itemId=$itemId, id=$id, name=$name, cost=$cost)"
    }

}
