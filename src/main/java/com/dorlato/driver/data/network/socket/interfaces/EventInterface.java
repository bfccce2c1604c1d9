/*
 * Listener contract the socket layer calls for driver events. It covers chat messages, order
 * offers and pre-order confirmations, updates, rejections and completions, server responses,
 * forced disconnects, hold amounts, order-list changes and photo control.
 */
package com.dorlato.driver.data.network.socket.interfaces;

import org.json.JSONObject;

/**
 * One callback per socket event. Most pass the order id, worker callsign, tenant login and uuid as
 * raw strings, so implementers do their own parsing and conversion.
 */
public interface EventInterface
{
    void onNewMessage(String userName, String time, String role, String message, String typeChat, boolean read);
    /**
     * offerSec is a boxed Integer, so implementers must allow for null.
     */
    void onNewOrder(String orderId, String workerCallsign, String tenantLogin, Integer offerSec, String uuid);
    void onConfirmPreOrder(String orderId, String workerCallsign, String tenantLogin, Integer confirmSec, String uuid);
    void onUpdateOrder(String orderId, String workerCallsign, String tenantLogin, String uuid);
    void onRejectOrder(String orderId, String workerCallsign, String tenantLogin, String uuid);
    void onRejectDriverFromOrder(String orderId, String workerCallsign, String tenantLogin, String uuid);
    void onCompleteOrder(String orderId, String workerCallsign, String tenantLogin, String uuid);
    /**
     * Carries the result as an int, the failed amount as a string and cost data as an unparsed
     * JSONObject.
     */
    void onResponse(String uuid, String infoCode, int result, String failedAmount, JSONObject jsonCostData);
    void onDisconnectForce(String newDeviceInfo);
    /**
     * Unlike the other order callbacks, this one passes the order id and the offer seconds as
     * primitive ints.
     */
    void onCompletionOrderOffer(int orderId, String workerCallsign, String tenantLogin, int offerSec, String uuid);
    void onOrderHoldAmount(String orderId, int result, int amount, String uuid);
    void onOrderListAddItem(String orderType, String orderId, String uuid);
    void onOrderListDelItem(String orderType, String orderId, String uuid);
    void onPhotocontrolEvent(String uuid);
}
