/*
 * Keeps the client of an order: Gson reads it from JSON and ActiveAndroid saves it in the Client
 * table, linked to its Order. Only the three name fields and lang are columns. email, sendToEmail
 * and averageRating come from JSON but are never saved, so a row loaded from the database has
 * their defaults.
 */
package com.dorlato.driver.data.entity.order

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Table(name = "Client")
class Client : Model() {

    @SerializedName("last_name")
    @Expose
    @Column(name = "last_name")
    var lastName: String? = null

    @SerializedName("name")
    @Expose
    @Column(name = "name")
    var name: String? = null

    @SerializedName("second_name")
    @Expose
    @Column(name = "second_name")
    var secondName: String? = null

    @SerializedName("lang")
    @Expose
    @Column(name = "lang")
    var lang: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("send_to_email")
    @Expose
    var sendToEmail: String? = null

    /**
     * averageRating has no column, so it reads 0 when the JSON leaves it out and on every row
     * loaded from the database.
     */
    @SerializedName("average_rating")
    @Expose
    var averageRating: Float = 0F

    /**
     * Links the client to its Order through orderID. CASCADE deletes this row when that Order is
     * deleted.
     */
    @Column(name = "orderID", onDelete = Column.ForeignKeyAction.CASCADE)
    var order: Order? = null


    override fun toString(): String {
        return "Client(lastName=$lastName, name=$name, secondName=$secondName, lang=$lang, email=$email, " +
            "sendToEmail=$sendToEmail, averageRating=$averageRating)"
    }
}
