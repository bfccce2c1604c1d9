/*
 * Contract between the income detail screen and its presenter. The presenter loads order details
 * and the route track and pushes them to the view through these callbacks.
 */
package com.dorlato.driver.screen.income.pagerholder.detail_data

import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.data.entity.order.transactions.OrderDataInfo

interface IncomeDetailContract {
    interface IView {
        fun showProgressDialog(enabled: Boolean)

        fun showFirstBlock(date: String?, summaryCost: String?, currency:String?)
        fun showAddresses(pointList: List<Point>)
        fun showTrack(trackList: List<Point>)
        fun showOrderData(orderDetailData: OrderDataInfo, currency: String)
        fun showError(message: Int)
    }

    interface IPresenter {
        /**
         * Must run before the two loaders, which read the driver it stores.
         */
        fun initWorker()
        fun getOrderRoutes(orderId: Long)
        fun getOrderDetailData(orderId: Long)
    }
}
