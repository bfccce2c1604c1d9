/*
 * Records one fine tied to an order: Gson reads it from JSON and ActiveAndroid saves it in the
 * Fines table.
 */
package com.dorlato.driver.data.entity.order

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Table(name = "Fines")
class Fines : Model() {

    /**
     * The JSON "id" goes into the fine_id column, which keeps it apart from the row id that
     * ActiveAndroid's Model manages.
     */
    @SerializedName("id")
    @Expose
    @Column(name = "fine_id")
    var fineId: Long = 0

    @Expose
    @Column(name = "sum")
    var sum: String = ""

    /**
     * Holds the order id as sent in the JSON. It is separate from the orderID foreign key below,
     * which links to the local Order row.
     */
    @SerializedName("order_id")
    @Expose
    @Column(name = "fine_order_id")
    var fineOrderId: Long = 0

    @SerializedName("create_time")
    @Expose
    @Column(name = "create_time")
    var createTime: Long = 0

    @Column(name = "orderID", onDelete = Column.ForeignKeyAction.CASCADE)
    var order: Order? = null


    override fun toString(): String {
        return "Fines(fineId=$fineId, sum='$sum', fineOrderId=$fineOrderId, createTime=$createTime)"
    }
}
