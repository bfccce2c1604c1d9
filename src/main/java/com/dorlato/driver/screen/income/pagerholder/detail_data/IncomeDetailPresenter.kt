/*
 * Loads one order's details and its recorded track for the income detail screen and pushes
 * formatted results to the view. initWorker caches the current driver, which both loaders pass to
 * the order repository, so it must be called first. Each request drives the view's progress dialog
 * from its pre- and post-execute callbacks. Failures go to showError; connectivity failures are
 * logged with Timber and the rest print their stack traces.
 */
package com.dorlato.driver.screen.income.pagerholder.detail_data

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.data.entity.order.OrderDetailData
import com.dorlato.driver.data.entity.order.OrderTrackData
import com.dorlato.driver.data.network.RequestCallbackListener
import com.dorlato.driver.data.network.interceptor.NoConnectivityException
import com.dorlato.driver.data.network.mappers.OrderDetailDataToOrderDataMapper
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.order.OrderRepository
import com.dorlato.driver.data.repositories.profile.ProfileRepository
import com.dorlato.driver.screen.base.BasePresenter
import com.dorlato.driver.utils.ErrorUtils

import io.reactivex.disposables.Disposable

import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

class IncomeDetailPresenter @Inject constructor(private val view: IncomeDetailContract.IView) :
    BasePresenter(), IncomeDetailContract.IPresenter {

    @Inject internal lateinit var currentDriverRepository: CurrentDriverRepository
    @Inject internal lateinit var orderRepository: OrderRepository
    @Inject internal lateinit var profileRepository: ProfileRepository

    /**
     * Stays uninitialised until initWorker runs, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentDriver: CurrentDriver


    override fun initWorker() {
        currentDriver = currentDriverRepository.currentDriver
    }

    override fun getOrderDetailData(orderId: Long) {
        orderRepository.getOrderDetailData(currentDriver, orderId, object : RequestCallbackListener {
            override fun onSuccess(result: OrderDetailData) {
                val pointList: MutableList<Point> = mutableListOf()
                // If the order or its address is null, the list stays empty and an empty address
                // list is still shown.
                result.order?.address?.apply {
                    // Route points are filled in order; stop at the first missing one
                    for (point in listOf(pointA, pointB, pointC, pointD, pointE, pointF)) {
                        if (point == null) break
                        pointList.add(point)
                    }
                }
                view.showAddresses(pointList)
                // From here the order is dereferenced with !!, so the response is expected to
                // carry one.
                result.order!!.apply {
                    view.showFirstBlock(
                        SimpleDateFormat(
                            "dd MMM yyyy HH:mm",
                            Locale.getDefault()
                        ).format(
                            (if (orderTime > 0) {
                                orderTime
                            } else {
                                statusTime
                            }) * 1000
                        ), result.summaryCost, currentDriver.currency
                    )
                }

                // Here the currency falls back to an empty string, while showFirstBlock receives
                // it possibly null.
                view.showOrderData(
                    OrderDetailDataToOrderDataMapper().responseToCached(
                        result
                    ), currentDriver.currency ?: ""
                )
            }

            override fun onError(throwable: Throwable) {
                view.showError(ErrorUtils.getErrorDescription(throwable))
                // Unknown-host and no-connectivity failures both log the same fixed API address,
                // and any other throwable only prints its stack trace.
                when (throwable) {
                    is UnknownHostException, is NoConnectivityException -> {
                        Timber.e(
                            "Unable to resolve host of URL: %s on getOrderDetailData",
                            "https://api.example:8088/v3/api/"
                        )
                    }
                    else -> {
                        throwable.printStackTrace()
                    }
                }
            }

            override fun onPostExecute() {
                view.showProgressDialog(false)
            }

            override fun onPreExecute(disposable: Disposable) {
                view.showProgressDialog(true)
            }

        })

    }

    override fun getOrderRoutes(orderId: Long) {
        orderRepository.getOrderTrack(currentDriver, orderId, object : RequestCallbackListener {
            override fun onSuccess(result: OrderTrackData) {
                // An empty track leaves the view untouched; only a non-empty point list is shown.
                if (result.trackList.pointList.isNotEmpty())
                    view.showTrack(result.trackList.pointList)
            }

            // Error handling matches getOrderDetailData except for the method name in the log
            // message.
            override fun onError(throwable: Throwable) {
                view.showError(ErrorUtils.getErrorDescription(throwable))
                when (throwable) {
                    is UnknownHostException, is NoConnectivityException -> {
                        Timber.e(
                            "Unable to resolve host of URL: %s on getOrderTrack",
                            "https://api.example:8088/v3/api/"
                        )
                    }
                    else -> {
                        throwable.printStackTrace()
                    }
                }
            }

            override fun onPostExecute() {
                view.showProgressDialog(false)
            }

            override fun onPreExecute(disposable: Disposable) {
                view.showProgressDialog(true)
            }

        })
    }
}
