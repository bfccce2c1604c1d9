/*
 * Keeps the bonus payment details of an order: Gson reads them from JSON and ActiveAndroid stores
 * them as a row in the BonusData table that points back to its Order. Every JSON field has a
 * private setter, so only Gson and ActiveAndroid, which set fields by reflection, fill them in.
 */
package com.dorlato.driver.data.entity.order

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Table(name = "BonusData")
class BonusData : Model() {
    @SerializedName("bonus_id")
    @Expose
    @Column(name = "bonus_id")
    var bonusId: Int? = null
        private set

    @SerializedName("payment_method")
    @Expose
    @Column(name = "payment_method")
    var paymentMethod: String? = null
        private set

    @SerializedName("max_payment_type")
    @Expose
    @Column(name = "max_payment_type")
    var maxPaymentType: String? = null
        private set

    /**
     * maxPayment is a non-null Int, so it stays 0 when the JSON leaves it out.
     */
    @SerializedName("max_payment")
    @Expose
    @Column(name = "max_payment")
    var maxPayment: Int = 0
        private set

    @SerializedName("bonus_value")
    @Expose
    @Column(name = "bonus_value")
    var bonusValue: String? = null
        private set

    @SerializedName("client_bonus_balance ")
    @Expose
    @Column(name = "client_bonus_balance")
    var clientBonusBalance: String? = null
        private set

    /**
     * The orderID column links this row to an Order. With CASCADE, deleting that Order row also
     * deletes this one. Gson never fills this field, so it is set in code.
     */
    @Column(name = "orderID", onDelete = Column.ForeignKeyAction.CASCADE)
    var order: Order? = null

    /**
     * The order shows up only as its orderId, which prints null when no Order is linked.
     */
    override fun toString(): String {
        return "BonusData(bonusId=$bonusId, paymentMethod=$paymentMethod, maxPaymentType=$maxPaymentType, " +
            "maxPayment=$maxPayment, clientBonusBalance=$clientBonusBalance, orderId=${order?.orderId})"
    }
}
