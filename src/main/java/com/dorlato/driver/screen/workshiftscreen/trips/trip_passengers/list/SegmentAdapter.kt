/*
 * Shows trip segments as black text rows in both the collapsed view and the dropdown of a list or
 * spinner. Row text does not come from the Segment itself: each bind asks the listener for a label
 * by segment id, so every displayed row triggers one label lookup.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.list

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.dorlato.driver.data.entity.trip.Segment

class SegmentAdapter(context: Context, textViewResourceId: Int,
                     private val segmentList: Array<Segment>,
                     val listener: SegmentListener
) : ArrayAdapter<Segment>(context, textViewResourceId, segmentList) {

    override fun getCount() = segmentList.size

    override fun getItem(position: Int) = segmentList[position]

    /**
     * Ids are just positions, so they do not stay stable when the array changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The base adapter inflates or reuses the row from textViewResourceId; the cast requires
        // that layout's root to be a TextView.
        val label = super.getView(position, convertView, parent) as TextView
        label.setTextColor(Color.BLACK)
        label.text = listener.getSegmentLabel(segmentList[position].segmentId)
        return label
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The parent is asserted non-null because the base method requires a non-null ViewGroup.
        val label = super.getDropDownView(position, convertView, parent!!) as TextView
        label.setTextColor(Color.BLACK)
        label.text = listener.getSegmentLabel(segmentList[position].segmentId)
        return label
    }

    /**
     * Supplies the display text for a segment id.
     */
    interface SegmentListener {
        fun getSegmentLabel(segmentId: String): String
    }

}
