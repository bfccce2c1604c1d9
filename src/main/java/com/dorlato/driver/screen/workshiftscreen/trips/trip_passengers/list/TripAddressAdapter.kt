/*
 * Shows trip addresses by street name in a list or spinner, in black text for both the collapsed
 * view and the dropdown rows. Count and items are read straight from the array passed in.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.list

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.dorlato.driver.data.entity.trip.TripAddress

class TripAddressAdapter(context: Context, textViewResourceId: Int,
                         private val values: Array<TripAddress>
) : ArrayAdapter<TripAddress>(context, textViewResourceId, values) {

    override fun getCount() = values.size

    override fun getItem(position: Int) = values[position]

    /**
     * Ids equal positions, so they are not stable across data changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast requires the row layout's root to be a TextView.
        val label = super.getView(position, convertView, parent) as TextView
        label.setTextColor(Color.BLACK)
        label.text = values[position].street
        return label
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The parent is asserted non-null because the base method requires a non-null ViewGroup.
        val label = super.getDropDownView(position, convertView, parent!!) as TextView
        label.setTextColor(Color.BLACK)
        label.text = values[position].street
        return label
    }

}
