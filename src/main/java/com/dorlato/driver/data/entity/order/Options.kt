/*
 * Describes one option of an order: Gson reads it from JSON and ActiveAndroid saves it in the
 * Options table, linked to its Order. The setters are private, so only Gson and ActiveAndroid,
 * which set fields by reflection, write these values. Values that look numeric, such as typeId,
 * sort, canBeBlocked and maxQuantity, stay strings exactly as received.
 */
package com.dorlato.driver.data.entity.order

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Table(name = "Options")
class Options : Model() {
    @SerializedName("name")
    @Expose
    @Column(name = "name")
    var name: String? = null
        private set

    @SerializedName("type_id")
    @Expose
    @Column(name = "type_id")
    var typeId: String? = null
        private set

    @SerializedName("sort")
    @Expose
    @Column(name = "sort")
    var sort: String? = null
        private set

    @SerializedName("can_be_blocked")
    @Expose
    @Column(name = "can_be_blocked")
    var canBeBlocked: String? = null
        private set

    @SerializedName("tenant_id")
    @Expose
    @Column(name = "tenant_id")
    var tenantId: String? = null
        private set

    @Deprecated("Unused field")
    @Column(name = "price")
    var price: String? = null
        private set

    @SerializedName("logo")
    @Expose
    @Column(name = "logo")
    var logo: String? = null
        private set

    @SerializedName("description")
    @Expose
    @Column(name = "description")
    var description: String? = null
        private set

    @SerializedName("max_quantity")
    @Expose
    @Column(name = "max_quantity")
    var maxQuantity: String? = null
        private set

    /**
     * A val with a default of 1, so app code cannot change it. When the JSON gives no quantity,
     * the initializer's 1 remains.
     */
    @SerializedName("quantity")
    @Expose
    @Column(name = "quantity")
    val quantity: Int = 1

    /**
     * Links the option to its Order through orderID. CASCADE deletes it along with that Order.
     */
    @Column(name = "orderID", onDelete = Column.ForeignKeyAction.CASCADE)
    var order: Order? = null


    /**
     * Prints every field except order, so printing an option never pulls in its linked Order.
     */
    override fun toString(): String {
        return "Options(name=$name, typeId=$typeId, sort=$sort, canBeBlocked=$canBeBlocked,tenantId=$tenantId, " +
            "price=$price, logo=$logo, description=$description, maxQuantity=$maxQuantity, quantity=$quantity)"
    }
}
