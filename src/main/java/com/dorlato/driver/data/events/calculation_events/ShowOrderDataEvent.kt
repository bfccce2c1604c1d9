/*
 * Bundles one order with its city and track client tariffs, the profile, the order type, the
 * computed costs and optional bonus and promo text.
 */
package com.dorlato.driver.data.events.calculation_events

import com.dorlato.driver.data.entity.order.Order
import com.dorlato.driver.data.entity.order.tariff.ClientTariff
import com.dorlato.driver.data.entity.profile.Profile

class ShowOrderDataEvent(
    val order: Order,
    val tariffCity: ClientTariff,
    val tariffTrack: ClientTariff,
    val profile: Profile,
    val orderType: Int,
    val finalCost: Double,
    val additionalCost: Double,
    val districtCost: Double,
    val bonus: String?,
    val promo: String?
) {
    /**
     * A plain class has no generated toString, so this one prints all ten fields, and a null bonus
     * or promo prints as null.
     */
    override fun toString(): String {
        return "ShowOrderDataEvent(order=$order, tariffCity=$tariffCity, tariffTrack=$tariffTrack, profile=$profile, orderType=$orderType, finalCost=$finalCost, additionalCost=$additionalCost, districtCost=$districtCost, bonus=$bonus, promo=$promo)"
    }
}
