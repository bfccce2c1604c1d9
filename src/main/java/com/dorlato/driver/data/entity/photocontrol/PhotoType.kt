/*
 * Describes one photo type read by Gson: its id, name, a new flag, and a review link and comment.
 */
package com.dorlato.driver.data.entity.photocontrol

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.File
import java.io.Serializable

class PhotoType : Serializable {

    @Expose
    @SerializedName("is_new")
    var isNew = false

    @Expose
    @SerializedName("type_name")
    var typeName = ""

    @Expose
    @SerializedName("type_id")
    var typeId: String? = null

    var file: File? = null

    @Expose
    @SerializedName("link")
    var reviewLink: String? = null

    @Expose
    @SerializedName("comment")
    var reviewComment: String? = null
}
