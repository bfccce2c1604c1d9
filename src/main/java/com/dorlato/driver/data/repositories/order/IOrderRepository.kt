/*
 * Declares the order operations a driver can request: listing, fetching, creating and pricing
 * orders, and changing their status, cost or route. Every method returns Unit. All except clear
 * take a RequestCallbackListener, so outcomes arrive through that listener rather than as return
 * values. Those same methods also take the CurrentDriver.
 */
package com.dorlato.driver.data.repositories.order

import android.app.Activity

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.data.entity.order.Route
import com.dorlato.driver.data.network.RequestCallbackListener

import java.util.ArrayList

interface IOrderRepository {

    fun updateOrder(
        currentDriver: CurrentDriver,
        orderId: String,
        addressList: List<Point>,
        listener: RequestCallbackListener
    )

    /**
     * The cost is passed as a String, so the caller decides how the number is formatted.
     */
    fun updateOrderCost(
            currentDriver: CurrentDriver,
            orderId: String,
            cost: String,
            listener: RequestCallbackListener
    )

    fun callbackToClient(
        currentDriver: CurrentDriver,
        orderId: String,
        listener: RequestCallbackListener
    )

    fun updateOrderStatus(
        currentDriver: CurrentDriver,
        orderId: String,
        realtimePrice: String,
        listener: RequestCallbackListener
    )

    /**
     * Timing overload: it takes timeToClient as an Int and waitTime as a String. Pick this
     * overload or the payment one by which data the status change carries.
     */
    fun setOrderStatus(
        currentDriver: CurrentDriver,
        orderId: String,
        codeStatus: String,
        uuid: String,
        timeToClient: Int,
        waitTime: String,
        listener: RequestCallbackListener
    )

    /**
     * Payment overload: rawData and dbtPayment may be null, but paymentType may not.
     */
    fun setOrderStatus(
        currentDriver: CurrentDriver,
        orderId: String,
        codeStatus: String,
        uuid: String,
        paymentType: String,
        rawData: String?,
        dbtPayment: String?,
        listener: RequestCallbackListener
    )

    /**
     * This is the only list query that takes an Activity, so callers must have one to pass.
     */
    fun getFreeOrderList(context: Activity, currentDriver: CurrentDriver, listener: RequestCallbackListener)
    fun getOwnOrderList(currentDriver: CurrentDriver, listener: RequestCallbackListener)
    fun getPreOrderList(currentDriver: CurrentDriver, listener: RequestCallbackListener)
    fun getOrderForId(currentDriver: CurrentDriver, needRoute: Int, orderId: String, listener: RequestCallbackListener)
    fun setOrderRoute(currentDriver: CurrentDriver, orderRoute: String, orderId: String, listener: RequestCallbackListener)
    fun setOrderRawCalc(
        currentDriver: CurrentDriver,
        orderRawCalc: String,
        orderId: String,
        listener: RequestCallbackListener
    )

    /**
     * Takes orderId as a Long, unlike most methods here, which take a String, so a String id must
     * be converted first.
     */
    fun getOrderDetailData(currentDriver: CurrentDriver, orderId: Long, listener: RequestCallbackListener)
    fun getOrderBonusData(currentDriver: CurrentDriver, orderId: String, listener: RequestCallbackListener)
    /**
     * Takes an ArrayList<Point> rather than updateOrder's List<Point>, so a plain List must be
     * copied into an ArrayList first.
     */
    fun getEstimatedCost(currentDriver: CurrentDriver, addressList: ArrayList<Point>, tariffId: String, listener: RequestCallbackListener)
    fun createOrder(
        currentDriver: CurrentDriver,
        addressList: ArrayList<Point>,
        client_phone: String,
        options: String,
        tariffId: String,
        listener: RequestCallbackListener
    )

    fun getAdditionalOptions(currentDriver: CurrentDriver, tariffId: String, listener: RequestCallbackListener)
    fun loadClientTariffs(currentDriver: CurrentDriver, listener: RequestCallbackListener)
    fun getOrderTrack(currentDriver: CurrentDriver, orderId: Long, listener: RequestCallbackListener)
    fun getIntervalCost(
        currentDriver: CurrentDriver,
        orderId: String,
        start: Route,
        end: Route,
        listener: RequestCallbackListener
    )

    fun getTransportContract(currentDriver: CurrentDriver, orderId: String, listener: RequestCallbackListener)
    /**
     * Takes no driver or listener, so it reports nothing back.
     */
    fun clear()
}
