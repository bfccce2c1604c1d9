/*
 * Mutable holder, with no JSON annotations, for an order's number, timestamps, tariff rates, cost
 * breakdown, payment type and address. Other code fills and reads it. Numeric fields start at
 * zero, while most cost values are nullable strings, so an unset cost stays null rather than zero.
 */
package com.dorlato.driver.data.entity.order.transactions

import com.dorlato.driver.data.entity.order.Address

class OrderDataInfo {
    var orderNumber = ""

    //status
    var statusTime: Long = 0
    var orderTime: Long = 0


    //tariff data..
    var tariffName = ""
    var cityCost = 0.0
    var cityWaitCost = 0.0



    //order cost data
    var summaryCost: String? = null
    var additionalCost: String? = null
    var bonus: String? = null
    var commission: String? = null
    var surcharge: String? = null
    /**
     * City distance is a nullable string, while out-of-city distance is a Double that starts at
     * 0.0.
     */
    var cityDistance: String? = null
    var cityTime: Double = 0.0
    var cityTimeWait: Long = 0
    var outCityDistance: Double = 0.0
    var outCityTime: Double = 0.0
    var outTimeWait: Long = 0
    var cityCostTime: Double = 0.0
    var outCityCost: Double = 0.0
    var outCityCostTime: Double = 0.0
    var beforeTimeWait: Double = 0.0
    var beforeTimeWaitCost: Double = 0.0
    var outWaitCost: Double = 0.0
    var isFix: String? = null

    var createTime: Long = 0

    //payment data
    var paymentType: String? = null

    //address data
    var address: Address? = null
    var plantingPrice: String? = null

    var time: Long = 0
}
