/*
 * Gson parses the JSON "result" member as another WorkerSetSos, so the same shape nests one level
 * deep. No getter is declared.
 */
package com.dorlato.driver.data.entity.workshift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dorlato.driver.data.entity.base.BaseResponse;

public class WorkerSetSos extends BaseResponse {

    @Expose
    @SerializedName("result")
    private WorkerSetSos result;
}
