/*
 * Turns AddressItem responses into Point entities. The Any-typed overrides cast their input and
 * hand each item to the typed responseToCached. Missing text fields become empty strings, while
 * lat, lon and pointId pass through unchanged.
 */
package com.dorlato.driver.data.network.mappers

import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.data.network.EntityMapper
import com.dorlato.driver.data.network.response.trip.AddressItem

class AddressItemToAddressMapper :  EntityMapper<Any, Point>{

    override fun responseToCached(obj: Any): Point {
        // After the cast, the argument is an AddressItem, so this picks the typed overload and
        // does not call itself again.
        return responseToCached(obj as AddressItem)
    }

    override fun responseToCachedList(list: List<Any>): List<Point> {
        val l = ArrayList<Point>()
        // The list cast is unchecked. An element that is not an AddressItem throws
        // ClassCastException only when the loop reaches it.
        for (item in (list as List<AddressItem>)) l.add(responseToCached(item))
        return l
    }

    fun responseToCached(item: AddressItem): Point {
        val obj = Point(item.cityId?:"", item.city?:"", item.street?:"", item.lat, item.lon).apply {
            pointId = item.pointId
            house = item.house ?: ""
            housing = item.housing ?: ""
        }
        return obj
    }
}
