/*
 * Defines an ActiveAndroid table row holding a driver callsign, an address, car data, coordinates
 * and a timer value. Each row links to the CurrentDriver it belongs to through the driverID
 * column.
 */
package com.dorlato.driver.data.entity

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver

@Table(name = "DarkwingDuck")
class DarkwingDuck : Model {

    @Column(name = "driverCallsign")
    var driverCallsign: String? = null

    @Column(name = "address")
    var address: String? = null

    @Column(name = "carData")
    var carData: String? = null

    /**
     * Coordinates are stored as Float, which keeps only about seven significant digits.
     */
    @Column(name = "lat")
    var lat: Float = 0.toFloat()

    @Column(name = "lon")
    var lon: Float = 0.toFloat()

    @Column(name = "timerHelp")
    var timerHelp: Long = 0

    /**
     * Saved as a reference to a CurrentDriver row; because of CASCADE, deleting that driver also
     * deletes this row.
     */
    @Column(name = "driverID", onDelete = Column.ForeignKeyAction.CASCADE)
    var currentDriver: CurrentDriver? = null

    /**
     * ActiveAndroid needs this no-argument constructor to create instances when it loads rows.
     */
    constructor() : super()

    constructor(
        driverCallsign: String?,
        address: String?,
        carData: String?,
        lat: Float,
        lon: Float,
        timerHelp: Long,
        currentDriver: CurrentDriver?
    ) : super() {
        this.driverCallsign = driverCallsign
        this.address = address
        this.carData = carData
        this.lat = lat
        this.lon = lon
        this.timerHelp = timerHelp
        this.currentDriver = currentDriver
    }

    override fun toString(): String {
        return "DarkwingDuck(driverCallsign=$driverCallsign, address=$address, carData=$carData, lat=$lat, lon=$lon, timerHelp=$timerHelp, currentDriver=$currentDriver)"
    }
}
