/*
 * The public result field is filled by Gson from the "result" member and holds a nested
 * WorkerUnsetSos of the same type.
 */
package com.dorlato.driver.data.entity.workshift;

import com.google.gson.annotations.SerializedName;
import com.dorlato.driver.data.entity.base.BaseResponse;

public class WorkerUnsetSos extends BaseResponse {
    @SerializedName("result")
    public WorkerUnsetSos result;
}
