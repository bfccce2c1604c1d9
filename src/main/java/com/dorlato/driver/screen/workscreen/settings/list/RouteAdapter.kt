/*
 * Shows one row per Order in reloadList, with the order's city and street and its orderTime, and
 * reports taps on a row's upload button through RouteCallback. Assigning a new list to reloadList
 * changes what the adapter returns, but nothing here refreshes rows that are already drawn.
 */
package com.dorlato.driver.screen.workscreen.settings.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.TextView
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.order.Order
import com.dorlato.driver.data.entity.order.Point

class RouteAdapter(context: Activity, routeCallback: RouteCallback, orderList: List<Order>) : BaseAdapter() {

    private val ctx: Context = context
    private val listener: RouteCallback = routeCallback
    var reloadList = orderList
    private val lInflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return reloadList.size
    }

    override fun getItem(position: Int): Any {
        return reloadList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates a new row on every call and never reuses convertView, which is why the ViewHolder
     * lint warning is suppressed.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        @SuppressLint("ViewHolder")
        val view = lInflater.inflate(R.layout.item_order_route, parent, false)

        val tvAddress = view.findViewById<TextView>(R.id.tv_address)
        // Only the first address entry is used. The caught exception covers an empty address list
        // or a first entry that is not a Point, and the row then shows the unknown-value string
        // instead.
        try {
            tvAddress.text = String.format("%s, %s", (reloadList[position].address[0] as Point).city, (reloadList[position].address[0] as Point).street)
        } catch (e: Exception) {
            tvAddress.text = ctx.getString(R.string.pay_type_unknown)
        }

        val tvDate = view.findViewById<TextView>(R.id.tv_date)
        tvDate.text = reloadList[position].orderTime

        val imgButton = view.findViewById<ImageButton>(R.id.btn_upload_route)
        // The listener captures the position at bind time, so the callback receives an index into
        // reloadList as it was when this row was drawn.
        imgButton.setOnClickListener {
            listener.onOrderSelected(position)
        }

        return view
    }

    interface RouteCallback {
        fun onOrderSelected(position: Int)
    }
}
