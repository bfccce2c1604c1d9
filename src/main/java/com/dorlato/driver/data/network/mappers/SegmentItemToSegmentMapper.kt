/*
 * Converts trip segment response items into Segment objects, with missing start and end labels
 * stored as empty strings and the busy-seat count stored as text. The list method maps each item
 * in order.
 */
package com.dorlato.driver.data.network.mappers

import com.dorlato.driver.data.entity.trip.Segment
import com.dorlato.driver.data.network.EntityMapper
import com.dorlato.driver.data.network.response.trip.SegmentsItem

class SegmentItemToSegmentMapper : EntityMapper<Any, Segment> {

    override fun responseToCached(o: Any): Segment {
        return responseToCached(o as SegmentsItem)
    }

    fun responseToCached(item: SegmentsItem): Segment {

        val segment = Segment(
            item.startPointLabel ?: "",
            item.endPointLabel ?: "",
            item.numberOfBusySeats.toString()
        )
        return segment
    }

    override fun responseToCachedList(list: List<Any>): List<Segment> {
        val orders = ArrayList<Segment>()
        list.forEach {
            // Each element is cast to SegmentsItem, so any other type throws ClassCastException.
            orders.add(responseToCached(it as SegmentsItem))
        }
        return orders
    }
}
