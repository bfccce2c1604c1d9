/*
 * Maps one driver car from JSON via Gson and into the ActiveAndroid Cars table, with each
 * JSON-mapped column named after its JSON key. The tariff id list is not a column, so only its
 * string form in linkedTariffIdsJson is stored, and each row points to a Profile.
 */
package com.dorlato.driver.data.entity.profile

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Table(name = "Cars")
class Car : Model() {

    @Expose
    @SerializedName("worker_car_id")
    @Column(name = "worker_car_id")
    var workerCarId: String = ""

    @Expose
    @SerializedName("worker_car_descr")
    @Column(name = "worker_car_descr")
    var workerCarDescr: String? = null

    @Expose
    @SerializedName("worker_car_class")
    @Column(name = "worker_car_class")
    var workerCarClass: String? = null

    @Column(name = "is_selected")
    var isSelected: Int = 0

    /**
     * Cascade deletes this car's row when the referenced Profile row is deleted.
     */
    @Column(name = "profileID", onDelete = Column.ForeignKeyAction.CASCADE)
    var profile: Profile? = null

    @Expose
    @SerializedName("is_company_car")
    @Column(name = "is_company_car")
    var isCompanyCar: Boolean = false
        private set

    @Expose
    @SerializedName("linked_tariffs_ids")
    var linkedTariffIds: List<String> = emptyList()

    @Column(name = "linked_tariffs_ids")
    var linkedTariffIdsJson: String? = null

    override fun toString(): String {
        return workerCarDescr!!
    }
}
