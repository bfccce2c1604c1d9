/*
 * Gson maps the JSON "result" member to a private WorkerPosition field, and no accessor is
 * declared here.
 */
package com.dorlato.driver.data.entity.workshift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dorlato.driver.data.entity.base.BaseResponse;

public class WorkerStateResponse extends BaseResponse {

    @Expose
    @SerializedName("result")
    private WorkerPosition result;
}
