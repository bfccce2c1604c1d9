/*
 * Shows app menu entries in a grid, with each row sized to a quarter of the list's height.
 * setItems swaps in a new list of MenuItem values and redraws every row. On bind, each item gets
 * its icon and text from UiUtils. The PROFILE item is the exception: when the listener's
 * profileAvatar string is not empty, Glide loads it as the icon. Taps go back to
 * AppMenuListener.onItemClick.
 */
package com.dorlato.driver.screen.dialogs.list

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.app.MenuItem
import com.dorlato.driver.utils.GlideApp
import com.dorlato.driver.utils.UiUtils

/**
 * The listener is optional: with none, PROFILE keeps its plain icon and taps do nothing.
 */
class AppMenuAdapter(private var listener: AppMenuListener? = null) : RecyclerView.Adapter<AppMenuAdapter.ViewHolder>() {
    private var itemList: List<MenuItem> = emptyList()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setItems(itemList: List<MenuItem>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]

        // The avatar is read from the listener each time a row is bound, not stored in the
        // adapter.
        val photoUrl = if (item == MenuItem.PROFILE) listener?.profileAvatar else null
        if (item == MenuItem.PROFILE && !photoUrl.isNullOrEmpty()) {
            GlideApp.with(holder.itemView.context)
                .load(Uri.parse(photoUrl))
                .override(100, 100)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_menu))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_menu).setImageDrawable(holder.itemView.context.getDrawable(UiUtils.getAppMenuIcon(holder.itemView.context, item)))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_menu_text).text = holder.itemView.context.getString(UiUtils.getAppMenuText(item))
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu, parent, false)

        // each row takes a quarter of the grid's height
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        params.height = parent.measuredHeight / 4
        view.layoutParams = params
        return ViewHolder(view)
    }

    interface AppMenuListener {
        val profileAvatar: String?
        fun onItemClick(item: MenuItem)
    }
}
