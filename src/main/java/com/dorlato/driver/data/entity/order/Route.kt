/*
 * Records one tracked position for an order as a row of the Routes table. It is built in code from
 * a latitude and longitude, the remaining fields are set afterwards, and it has no JSON mapping.
 */
package com.dorlato.driver.data.entity.order

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "Routes")
class Route : Model {


    /**
     * statusId is stored in the column named "corn".
     */
    @Column(name = "corn")
    var statusId: String? = null

    @Column(name = "datetime")
    var datetime: Long = 0

    @Column(name = "orderID" ,onDelete = Column.ForeignKeyAction.CASCADE)
    var order: Order? = null

    @Column(name = "lat")
    var lat = 0.0

    @Column(name = "lon")
    var lon = 0.0

    @Column(name = "stop_id")
    var stopId = 0

    @Column(name = "speed")
    var speed = 0.0

    @Column(name = "bearing")
    var bearing = 0f

    @Column(name = "parking")
    var parking: String? = null

    @Column(name = "stage")
    var stage = 0

    /**
     * hdop starts at 100.0, and datetime, speed and the other numbers start at 0 until they are
     * set.
     */
    @Column(name = "hdop")
    var hdop = 100.0

    constructor() : super()

    constructor(latitude: Double, longitude: Double) : super() {
        lat = latitude
        lon = longitude
    }

    override fun toString(): String {
        return "Route(statusId=$statusId, datetime=$datetime, lat=$lat, lon=$lon, stopId=$stopId, speed=$speed, bearing=$bearing, parking=$parking, stage=$stage, hdop=$hdop)"
    }

}
