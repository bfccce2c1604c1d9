/*
 * Maps one driver position from JSON via Gson and into the ActiveAndroid Positions table: its id,
 * name and whether it has a car. Each row references a CurrentDriver with cascading delete, and
 * toString returns the name, throwing if it is null.
 */
package com.dorlato.driver.data.entity.profile

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver

@Table(name = "Positions")
class Position : Model() {

    @Expose
    @SerializedName("position_id")
    @Column(name = "positionId")
    var positionId: String? = null

    @Expose
    @SerializedName("name")
    @Column(name = "name")
    var name: String? = null

    @Expose
    @SerializedName("has_car")
    @Column(name = "hasCar")
    var hasCar: Boolean = false

    @Column(name = "is_selected")
    var isSelected: Int = 0

    @Column(name = "currentDriverID", onDelete = Column.ForeignKeyAction.CASCADE)
    var currentDriver: CurrentDriver? = null

    override fun toString(): String {
        return name!!
    }

}
