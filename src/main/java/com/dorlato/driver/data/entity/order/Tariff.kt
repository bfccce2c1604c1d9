/*
 * Describes a tariff that Gson fills from JSON and ActiveAndroid stores in the Tariff table,
 * though only the order link, tariff_id and name are columns. The remaining fields exist only in
 * the object Gson produced, so a Tariff loaded back from the database has them null. The private
 * setters leave every value except order to Gson or ActiveAndroid.
 */
package com.dorlato.driver.data.entity.order

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Table(name = "Tariff")
class Tariff : Model() {

    /**
     * Foreign key to the owning Order. The CASCADE action has the database remove this row when
     * that order is deleted.
     */
    @Column(name = "orderID" ,onDelete = Column.ForeignKeyAction.CASCADE)
    var order: Order? = null

    @Expose
    @SerializedName("tariff_id")
    @Column(name = "tariff_id")
    var tariffId: String? = null
        private set

    /**
     * Not a column, like every field below except name, so its value is lost on a round trip
     * through the database.
     */
    @Expose
    @SerializedName("class_id")
    var classId: String? = null
        private set

    /**
     * Typed Any? so Gson keeps the JSON value in its own form: a number becomes a Double, a string
     * a String, and an object a map.
     */
    @Expose
    @SerializedName("group_id")
    var groupId: Any? = null
        private set

    @Expose
    @SerializedName("name")
    @Column(name = "name")
    var name: String? = null
        private set

    @Expose
    @SerializedName("description")
    var description: String? = null
        private set

    @Expose
    @SerializedName("sort")
    var sort: String? = null
        private set

    @Expose
    @SerializedName("auto_downtime")
    var autoDowntime: String? = null
        private set

    @Expose
    @SerializedName("enabled_site")
    var enabledSite: String? = null
        private set

    @Expose
    @SerializedName("enabled_app")
    var enabledApp: String? = null
        private set

    @Expose
    @SerializedName("enabled_operator")
    var enabledOperator: String? = null
        private set

    @Expose
    @SerializedName("enabled_bordur")
    var enabledBordur: String? = null
        private set

    @Expose
    @SerializedName("enabled_cabinet")
    var enabledCabinet: String? = null
        private set

    @Expose
    @SerializedName("logo")
    var logo: String? = null
        private set

    @Expose
    @SerializedName("position_id")
    var positionId: String? = null
        private set

    @Expose
    @SerializedName("type")
    var type: String? = null
        private set

    /**
     * Stored as a string rather than a Boolean, holding the JSON value as sent.
     */
    @Expose
    @SerializedName("is_quantitative")
    var isQuantitative: String? = null
        private set

    @Expose
    @SerializedName("quantitative_title")
    var quantitativeTitle: String? = null
        private set

    @Expose
    @SerializedName("price_for_unit")
    var priceUnit: String? = null
        private set

    @Expose
    @SerializedName("unit_name")
    var unitName: String? = null
        private set

    override fun toString(): String {
        return "Tariff(tariffId=$tariffId, classId=$classId, groupId=$groupId, name=$name, description=$description, sort=$sort, autoDowntime=$autoDowntime, enabledSite=$enabledSite, enabledApp=$enabledApp, enabledOperator=$enabledOperator, enabledBordur=$enabledBordur, enabledCabinet=$enabledCabinet, logo=$logo, positionId=$positionId, type=$type, isQuantitative=$isQuantitative, quantitativeTitle=$quantitativeTitle, priceUnit=$priceUnit, unitName=$unitName)"
    }


}
