/*
 * Gson-mapped holder for one worker document: a type string plus the URLs read from the JSON "url"
 * key.
 */
package com.dorlato.driver.data.entity.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WorkerDocument {

    @SerializedName("type")
    @Expose
    val type: String = ""

    @SerializedName("url")
    @Expose
    val urlList: List<String> = listOf()

    override fun toString(): String {
        return "WorkerDocument(type=$type, urlList=$urlList)"
    }


}
