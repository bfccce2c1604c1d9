package com.dorlato.driver.data.network.socket.interfaces;

import org.json.JSONObject;

/**
 * One callback per socket event. Most pass the message, id, text and time as raw strings, so
 * implementers do their own parsing and conversion.
 */
public interface EventInterface
{
    void onNewMessage(String message, String id, String text, String type, String time, boolean status);
    void onNewOrder(String message, String id, String text, Integer type, String time);
    void onConfirmPreOrder(String message, String id, String text, Integer type, String time);
    void onUpdateOrder(String message, String id, String text, String time);
    void onRejectOrder(String message, String id, String text, String time);
    void onRejectDriverFromOrder(String message, String id, String text, String time);
    void onCompleteOrder(String message, String id, String text, String time);
    void onResponse(String event, String id, int number, String info, JSONObject object);
    void onDisconnectForce(String status);
    void onCompletionOrderOffer(int type, String id, String health, int value, String message);
    void onOrderHoldAmount(String message, int value, int hold, String ip);
    void onOrderListAddItem(String message, String id, String json);
    void onOrderListDelItem(String message, String id, String json);
    void onPhotocontrolEvent(String message);
}
