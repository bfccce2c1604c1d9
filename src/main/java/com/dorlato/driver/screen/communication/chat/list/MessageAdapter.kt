/*
 * RecyclerView adapter that shows a list of chat entries, picking a layout for each entry from its
 * type number. getItemViewType passes each entry's type to onCreateViewHolder, which maps 0 to 3
 * onto four layouts. onBindViewHolder then copies the entry's message and username into the
 * holder. The list is only read here.
 */
package com.dorlato.driver.screen.communication.chat.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorlato.driver.R
import com.dorlato.driver.data.entity.adapteritems.Message

class MessageAdapter( context: Context?, private val messageList: List<Message>) : RecyclerView.Adapter<MessageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val i: Int

        // Maps the type from getItemViewType to a layout; for example, an entry of type 2 inflates
        // item_action.
        when (viewType) {
            0 -> i = R.layout.item_message
            1 -> i=R.layout.item_log
            2 -> i = R.layout.item_action
            3 -> i = R.layout.item_message_you
            else -> i = -1
        }

        val view = LayoutInflater.from(parent.context).inflate(i, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Binding is skipped when the list is empty; otherwise position lies below getItemCount.
        if (messageList.isNotEmpty()) {
            val message = messageList[position]
            viewHolder.setMessage(message.message)
            viewHolder.setUsername(message.username)
        }
    }

    override fun getItemCount(): Int {
        return messageList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Values outside 0 to 3 reach the else branch in onCreateViewHolder.
        return messageList[position].type
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Nullable because findViewById returns null when the inflated layout lacks that id; the
         * setters then do nothing.
         */
        private val mUsernameView: TextView?
        private val mMessageView: TextView?

        init {
            mUsernameView = itemView.findViewById(R.id.username)
            mMessageView = itemView.findViewById(R.id.message)
        }

        fun setUsername(username: String?) {
            if (null == mUsernameView) return
            mUsernameView.text = username
        }

        fun setMessage(message: String?) {
            if (null == mMessageView) return
            mMessageView.setText(message)
        }
    }

}
