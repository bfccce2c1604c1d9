/*
 * Renders one push event in a list row: its message, and its time as day, short month and 24-hour
 * clock in the device locale.
 */
package com.dorlato.driver.screen.communication.events.list

import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.adapteritems.SocketPushEvent
import com.dorlato.driver.data.entity.base.IHasId
import com.dorlato.driver.screen.base.list.BaseViewHolder
import com.dorlato.driver.screen.base.list.OnItemClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PushEventsViewHolder(itemView: View) : BaseViewHolder<IHasId>(itemView) {

    private var listener: OnItemClickListener<IHasId>? = null
    private val dateFormat = SimpleDateFormat("dd MMM HH:mm", Locale.getDefault())

    init {

        ButterKnife.bind(this, itemView)
    }

    /**
     * Seconds are multiplied by 1000 to get the milliseconds Date expects. For example, timestamp
     * 60 becomes 60000 ms, one minute after the epoch.
     */
    override fun bind(data: IHasId) {

        // Only SocketPushEvent items are expected; any other IHasId throws ClassCastException
        // here.
        val event = data as SocketPushEvent

        itemView.findViewById<TextView>(R.id.tv_message).text = event.message
        // Timestamp is in seconds
        itemView.findViewById<TextView>(R.id.tv_date).text = dateFormat.format(Date(event.timestamp.times(1000)).time)
    }

    override fun bindClickListener(listener: OnItemClickListener<IHasId>) {

        this.listener = listener
    }
}
