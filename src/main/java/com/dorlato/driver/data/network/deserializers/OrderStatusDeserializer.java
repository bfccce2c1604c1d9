/*
 * Turns a status-reply JSON object into an OrderStatusResponse for Gson. It copies code and info,
 * and only when info is "OK" picks which typed result to attach. The result object is parsed twice
 * with new Gson instances, first as OrderStatus and then as OrderWrongCarResult. The second check
 * runs after the first, so when both shapes match, the wrong-car result replaces the status.
 */
package com.dorlato.driver.data.network.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorlato.driver.data.entity.order.orderstatus.OrderStatus;
import com.dorlato.driver.data.entity.order.orderstatus.OrderWrongCarResult;
import com.dorlato.driver.data.network.response.order.OrderStatusResponse;

import java.lang.reflect.Type;

import timber.log.Timber;

public class OrderStatusDeserializer implements JsonDeserializer<OrderStatusResponse>
{
    @Override
    public OrderStatusResponse deserialize(JsonElement json, Type typeOfT,
                                           JsonDeserializationContext context) throws JsonParseException
    {
        // Gson throws IllegalStateException here when the element is not a JSON object.
        JsonObject jsonObject = json.getAsJsonObject();
        Timber.d("OrderStatusResponse JSON: %s", jsonObject);
        OrderStatusResponse orderStatusResponse = new OrderStatusResponse();
        // Both "code" and "info" are required keys for this path.
        orderStatusResponse.setCode(jsonObject.get("code").getAsInt());
        orderStatusResponse.setInfo(jsonObject.get("info").getAsString());
        // The match is exact and case-sensitive; any other info leaves the result unset.
        if (orderStatusResponse.getInfo().equals("OK")) {
            if (new Gson().fromJson(jsonObject.get("result").getAsJsonObject(), OrderStatus.class) != null) {
                OrderStatus orderStatus = new Gson().fromJson(jsonObject.get("result").getAsJsonObject(), OrderStatus.class);
                // A plain status result is recognised only by a non-null set-result field.
                if (orderStatus.getSetResult() != null) {
                    orderStatusResponse.setResult(orderStatus);
                }
            }
            if (new Gson().fromJson(jsonObject.get("result").getAsJsonObject(), OrderWrongCarResult.class) != null) {
                OrderWrongCarResult orderWrongCarResult = new Gson().fromJson(jsonObject.get("result").getAsJsonObject(), OrderWrongCarResult.class);
                // A wrong-car result is accepted only when its order car id is non-empty.
                if (!orderWrongCarResult.getOrderCarId().isEmpty()) {
                    orderStatusResponse.setResult(orderWrongCarResult);
                }
            }
        }
        return orderStatusResponse;
    }
}
