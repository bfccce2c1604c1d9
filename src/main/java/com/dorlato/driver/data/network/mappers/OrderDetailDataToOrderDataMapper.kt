/*
 * Flattens an OrderDetailData, together with its nested order and tariffDetailObject, into a
 * single OrderDataInfo. The Any-typed override casts its input and delegates to the typed
 * responseToCached, which fills the result field by field.
 */
package com.dorlato.driver.data.network.mappers

import com.dorlato.driver.data.entity.order.OrderDetailData
import com.dorlato.driver.data.entity.order.transactions.OrderDataInfo
import com.dorlato.driver.data.network.EntityMapper

class OrderDetailDataToOrderDataMapper : EntityMapper<Any, OrderDataInfo>{

    /**
     * The cast makes the typed overload the target, so this does not recurse.
     */
    override fun responseToCached(obj: Any): OrderDataInfo {
        return responseToCached(obj as OrderDetailData)
    }

    override fun responseToCachedList(list: List<Any>): List<OrderDataInfo> {
        TODO("Not yet implemented")
    }

    fun responseToCached(item: OrderDetailData): OrderDataInfo {
        val obj = OrderDataInfo().apply {
            additionalCost = item.additionalCost
            // Each item.order!! throws NullPointerException when order is null, so a detail
            // without an order never yields a result.
            address = item.order!!.address
            // Nullable numeric fields are widened, and null becomes zero. For example, a null
            // beforeTimeWait gives 0.0, and a null cityTimeWait gives 0L. Fields such as
            // additionalCost, bonus and summaryCost are copied as they are.
            beforeTimeWait = item.beforeTimeWait?.toDouble() ?: 0.0
            beforeTimeWaitCost = item.beforeTimeWaitCost?.toDouble() ?: 0.0
            bonus = item.bonus
            cityCost = item.cityCost?.toDouble() ?: 0.0
            cityCostTime = item.cityCostTime?.toDouble() ?: 0.0
            cityDistance = item.cityDistance
            cityTime = item.cityTime?.toDouble() ?: 0.0
            cityTimeWait = item.cityTimeWait?.toLong() ?: 0L
            cityWaitCost = item.cityWaitCost?.toDouble() ?: 0.0
            commission = item.commission
            createTime = item.order!!.createTime
            orderTime = item.order!!.orderTime
            isFix = item.isFix
            orderNumber = item.order!!.orderNumber
            outCityCost = item.outCityCost?.toDouble() ?: 0.0
            outCityCostTime = item.outCityCostTime?.toDouble() ?: 0.0
            outCityDistance = item.outCityDistance?.toDouble() ?: 0.0
            outCityTime = item.outCityTime?.toDouble() ?: 0.0
            outTimeWait = item.outTimeWait?.toLong() ?: 0L
            outWaitCost = item.outWaitCost?.toDouble() ?: 0.0
            paymentType = item.order!!.paymentType
            plantingPrice = item.plantingPrice
            statusTime = item.order!!.statusTime
            surcharge = item.surcharge
            summaryCost = item.summaryCost
            // A null tariffDetailObject throws here. If name is a nullable value that is null,
            // toString() gives the text "null" rather than failing.
            tariffName = item.tariffDetailObject!!.name.toString()
            time = item.time
        }

        return obj
    }
}
