/*
 * Maps one cart line from JSON and saves it in DeliveryItem, with orderId and cartId tying the row
 * to its order and cart. Those two links carry no @Expose, so they are set locally rather than
 * parsed when Gson honours only @Expose fields. The additives list has no @Column and is not
 * stored with the row; Additive rows keep their own itemId instead.
 */
package com.dorlato.driver.data.entity.order.delivery

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Table(name = "DeliveryItem")
class CartItem() : Model() {

    @Column(name = "orderID", onDelete = Column.ForeignKeyAction.CASCADE)
    var orderId: String? = null

    @Column(name = "cart_id", onDelete = Column.ForeignKeyAction.CASCADE)
    var cartId: String? = null

    /**
     * The JSON id lands in column item_id, separate from the Model's own row id.
     */
    @Column(name = "item_id")
    @Expose
    var id: String? = null

    @Column(name = "product_id")
    @Expose
    @SerializedName("product_id")
    var productId: String? = null

    @Column(name = "product_name")
    @Expose
    @SerializedName("product_name")
    var productName: String? = null

    @Column(name = "type_id")
    @Expose
    @SerializedName("type_id")
    var typeId: Int? = null

    @Column(name = "type_name")
    @Expose
    @SerializedName("type_name")
    var typeName: String? = null

    @Column(name = "quantity")
    @Expose
    var quantity: Int? = null

    /**
     * Kept as a string as received, so any arithmetic needs explicit parsing first.
     */
    @Column(name = "type_cost")
    @Expose
    @SerializedName("type_cost")
    var typeCost: String? = null

    @Column(name = "shop_provider")
    @Expose
    @SerializedName("shop_provider")
    var shopProvider: Int? = null

    /**
     * Additive array of this item, see Additive
     */
    @Expose
    @SerializedName("additive_array")
    var additives: List<Additive> = listOf()


    override fun toString(): String {
        return "CartItem(additives=$additives, typeCost=$typeCost, id=$id, productId=$productId, productName=$productName, typeId=$typeId, typeName=$typeName, quantity=$quantity, shopProvider=$shopProvider, cartId=$cartId)"
    }
}
