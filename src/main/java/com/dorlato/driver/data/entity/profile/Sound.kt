/*
 * Maps one notification sound to a row of the ActiveAndroid Sounds table. The path getter combines
 * the stored path, customPath and isDefault, so the file location it returns depends on all three
 * together.
 */
package com.dorlato.driver.data.entity.profile

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "Sounds")
class Sound: Model {

    /**
     * ActiveAndroid builds rows loaded from the table through this no-argument constructor.
     */
    constructor()

    @Column(name = "driverSign")
    var driverSign: String? = null

    @Column(name = "name")
    var name: String? = null

    @Column(name = "desc")
    var desc: String? = null

    // A non-empty custom path wins unless the default sound is selected
    @Column(name = "path")
    var path: String? = null
        get() = if (!isDefault && !customPath.isNullOrEmpty()) customPath else field

    /**
     * For example, with path set to x and customPath set to y, path reads y, but it reads x once
     * isDefault is true.
     */
    @Column(name = "custom_path")
    var customPath: String = ""

    @Column(name = "channel_id")
    var channelId: String? = null

    @Column(name = "isDefault")
    var isDefault: Boolean = false

    @Column(name = "isShortSound")
    var isShortSound: Boolean = false
        private set

    @Column(name = "resource_name")
    var resourceName: String? = null

    constructor(
        driverSign: String?,
        desc: String?,
        name: String?,
        path: String?,
        channelId: String?,
        isDefault: Boolean,
        resourceName: String
    ) {
        this.driverSign = driverSign
        this.name = name
        this.desc = desc
        // customPath is still empty at this point, so path reads back this value until a custom
        // path is set.
        this.path = path
        this.channelId = channelId
        this.isDefault = isDefault
        this.resourceName = resourceName
    }

    override fun toString(): String {
        return "Sound(driverSign=$driverSign, name=$name, desc=$desc, path=$path, customPath='$customPath', channelId=$channelId, isDefault=$isDefault, isShortSound=$isShortSound, resourceName=$resourceName)"
    }


}
