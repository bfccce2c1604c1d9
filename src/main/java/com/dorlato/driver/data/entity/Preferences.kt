/*
 * Defines an ActiveAndroid table row of driver settings. Most options are stored as Int codes, and
 * the float-window and navigation-start flags are stored as Booleans.
 */
package com.dorlato.driver.data.entity

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "Preferences")
class Preferences : Model {

    @Column(name = "notifications")
    var notifications: Int = 0

    @Column(name = "route")
    var route: Int = 0

    @Column(name = "working_without_gps")
    var workingWithoutGps: Int = 0

    /**
     * Defaults to true, so a new row shows the float window unless the value is changed.
     */
    @Column(name = "show_float_window")
    var showFloatWindow: Boolean = true

    @Column(name = "driverSign")
    var driverSign: String? = null

    @Column(name = "theme")
    var theme: Int = 0

    @Column(name = "language")
    var language: Int = 0

    @Column(name = "navi")
    var navi: Int = 0

    /**
     * The property startNavi is stored in the column named show_navi.
     */
    @Column(name = "show_navi")
    var startNavi: Boolean = false

    constructor() : super()

    /**
     * Sets only five fields. The other fields keep their defaults: notifications, route and
     * workingWithoutGps stay 0, and showFloatWindow stays true.
     */
    constructor(
        driverSign: String?,
        theme: Int,
        language: Int,
        navi: Int,
        startNavi: Boolean
    ) : super() {
        this.driverSign = driverSign
        this.theme = theme
        this.language = language
        this.navi = navi
        this.startNavi = startNavi
    }

}
