/*
 * Holds a status read by Gson: the current id, name and group, plus the previous id and group.
 * Every field is a nullable string that stays null when its key is absent, and the private setters
 * make the fields read-only to other code.
 */
package com.dorlato.driver.data.entity.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Status {

    @Expose
    @SerializedName("status_id")
    var statusId: String? = null
        private set

    @Expose
    @SerializedName("name")
    var name: String? = null
        private set

    @Expose
    @SerializedName("status_group")
    var statusGroup: String? = null
        private set

    @Expose
    @SerializedName("last_status_id")
    var lastStatusId: String? = null
        private set

    @Expose
    @SerializedName("last_status_group")
    var lastStatusGroup: String? = null
        private set

    override fun toString(): String {
        return "Status(statusId=$statusId, name=$name, statusGroup=$statusGroup, lastStatusId=$lastStatusId, lastStatusGroup=$lastStatusGroup)"
    }
}
