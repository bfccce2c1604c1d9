/*
 * Gson response wrapper whose "result" array becomes the photo type list, which stays empty when
 * that key is absent.
 */
package com.dorlato.driver.data.entity.photocontrol

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.BaseResponse

class PhotoTypesResponse : BaseResponse() {

    @SerializedName("result")
    @Expose
    var types: List<PhotoType> = emptyList()
}
