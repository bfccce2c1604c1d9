/*
 * Acts both as the Gson target for an auth response and as an ActiveAndroid row. Fields with both
 * annotations are parsed and saved. authResult is only parsed, and currentDriver is only saved.
 */
package com.dorlato.driver.data.entity

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver

@Table(name = "ServiceInfo")
class ServiceInfo : Model() {
    @Expose
    @SerializedName("auth_result")
    var authResult = 0

    @Column(name = "workerSecretKey")
    @Expose
    @SerializedName("worker_secret_key")
    var workerSecretKey: String? = null

    @Column(name = "companyName")
    @Expose
    @SerializedName("company_name")
    var companyName: String? = null

    @Column(name = "companyLogo")
    @Expose
    @SerializedName("company_logo")
    var companyLogo: String? = null

    @Column(name = "domen")
    @Expose
    @SerializedName("domen")
    var domen: String? = null

    /**
     * The JSON key worker_login fills this field, which is saved in the driverSign column.
     */
    @Column(name = "driverSign")
    @Expose
    @SerializedName("worker_login")
    var driverSign: String? = null

    @Column(name = "worker_fio")
    @Expose
    @SerializedName("worker_fio")
    var workerFio: String? = null

    @Column(name = "password")
    @Expose
    @SerializedName("password")
    var password: String? = null

    @Column(name = "comment")
    @Expose
    @SerializedName("comment")
    var comment: String? = null

    /**
     * Not exposed to Gson, so it must be set in code before saving. Deleting the linked
     * CurrentDriver row deletes this row as well.
     */
    @Column(name = "CurrentDriver", onDelete = Column.ForeignKeyAction.CASCADE)
    var currentDriver: CurrentDriver? = null

    /**
     * Prints every field, and prints currentDriver through its own toString.
     */
    override fun toString(): String {
        return "ServiceInfo{" +
                "authResult=" + authResult +
                ", workerSecretKey='" + workerSecretKey + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                ", domen='" + domen + '\'' +
                ", driverSign='" + driverSign + '\'' +
                ", workerFio='" + workerFio + '\'' +
                ", password='" + password + '\'' +
                ", comment='" + comment + '\'' +
                ", currentDriver=" + currentDriver +
                '}'
    }
}
