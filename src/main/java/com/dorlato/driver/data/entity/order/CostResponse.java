/*
 * Gson maps the JSON "result" member to a CostData object, which getResult returns alongside the
 * fields inherited from BaseResponse.
 */
package com.dorlato.driver.data.entity.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dorlato.driver.data.entity.base.BaseResponse;

public class CostResponse extends BaseResponse {

    @Expose
    @SerializedName("result")
    private CostData result;

    public CostData getResult() {
        return result;
    }

}
