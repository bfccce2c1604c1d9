/*
 * RecyclerView adapter that shows DarkwingDuck entries, each row giving the entry's carData text
 * and its timerHelp time as day.month.year hour:minute. setItems replaces the list wholesale and
 * redraws every row. A tap on a row's request area passes that row's entry to the
 * ItemClickListener given at construction.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.soslist.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorlato.driver.R
import com.dorlato.driver.data.entity.DarkwingDuck

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SosListAdapter(private val callback: ItemClickListener, private var carList: List<DarkwingDuck>) : RecyclerView.Adapter<SosListAdapter.SosViewHolder>(){

    fun setItems(carList: List<DarkwingDuck>) {
        this.carList = carList
        notifyDataSetChanged()
    }

    interface ItemClickListener{
        fun itemSelected(darkwingDuck: DarkwingDuck)
    }
    inner class SosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        var tvCar: TextView = itemView.findViewById(R.id.tv_car)
        var tvDate: TextView = itemView.findViewById(R.id.tv_date)
        var llRequest: View = itemView.findViewById<View>(R.id.ll_request)
        init {
           llRequest.setOnClickListener {
               // The position is read at click time, so it matches the current list; NO_POSITION,
               // reported when the holder is not bound to a row, is ignored.
               val position = adapterPosition
               if (position != RecyclerView.NO_POSITION) callback.itemSelected(carList[position])
           }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SosViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sos_requests, parent, false)
        return SosViewHolder(view)
    }

    override fun onBindViewHolder(holder: SosViewHolder, position: Int) {
        holder.tvCar.text = carList[position].carData
        // timerHelp is taken as epoch milliseconds; a new formatter is built on each bind, using
        // the device's default locale and time zone.
        holder.tvDate.text = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(carList[position].timerHelp))
    }

    override fun getItemCount(): Int {
       return carList.size
    }
}
