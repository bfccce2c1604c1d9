/*
 * Gson model for an order-track reply. It holds the BaseResponse fields plus a "result" object
 * mapped to OrderTrackData.
 */
package com.dorlato.driver.data.network.response.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.order.OrderTrackData;

public class OrderTrackResponse extends BaseResponse
{
    @SerializedName("result")
    @Expose
    private OrderTrackData result;

    public OrderTrackData getResult()
    {
        return result;
    }

    public void setResult(OrderTrackData result)
    {
        this.result = result;
    }
}
