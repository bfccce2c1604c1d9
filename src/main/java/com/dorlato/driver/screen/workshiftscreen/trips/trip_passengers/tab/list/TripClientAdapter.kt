/*
 * Shows a trip's passengers as RecyclerView rows, with name, payment type and status, seat count
 * and price. Each row's button opens a popup menu whose call item opens the dialer for that
 * passenger's phone. The shared context and list are set by the secondary constructor, and
 * setItems can replace the list later. A nested decoration draws an inset divider under every
 * visible row.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.list

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorlato.driver.BusinessConstants
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.trip.TripClient
import com.dorlato.driver.utils.Tools
import timber.log.Timber

class TripClientAdapter() :
    RecyclerView.Adapter<TripClientAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Set only by the secondary constructor, and needed by onBindViewHolder and showPopup, so the
     * primary constructor alone leaves it unset.
     */
    lateinit var context: Context
    /**
     * Must be set, by the secondary constructor or setItems, before the RecyclerView asks for
     * getItemCount, or the lateinit access throws.
     */
    private lateinit var tripList: List<TripClient>

    constructor(context: Context, tripList: List<TripClient>) : this() {
        this.context = context
        this.tripList = tripList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trip_passenger, parent, false)
        return ViewHolder(view)
    }

    /**
     * Swaps the list reference rather than copying it, then redraws every row, because no finer
     * change is known.
     */
    fun setItems(list: List<TripClient>) {
        tripList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val client = tripList[position]
        Timber.d("client: $client")

        val nameTxt = holder.itemView.findViewById<TextView>(R.id.tv_name)
        // Joins the three name parts with single spaces; name "A", secondName "B", lastName "C"
        // gives "A B C".
        nameTxt.text = "${client.name} ${client.secondName} ${client.lastName}"

        val paymentTxt = holder.itemView.findViewById<TextView>(R.id.tv_payment)
        // BusinessConstants maps the payment value to a string resource id, which is then resolved
        // in the adapter's context.
        paymentTxt.text = context.getString(BusinessConstants.getPaymentDescription(client.payment))

        val paymentStatusTxt = holder.itemView.findViewById<TextView>(R.id.tv_payment_status)
        paymentStatusTxt.text = context.getString(BusinessConstants.getPaymentStatusDescription(client.paymentStatus))

        val countTxt = holder.itemView.findViewById<TextView>(R.id.tv_count)
        countTxt.text = client.countOfReservedSeats.toString()

        val priceTxt = holder.itemView.findViewById<TextView>(R.id.tv_price)
        priceTxt.text = client.price

        val additionalView = holder.itemView.findViewById<ImageButton>(R.id.iv_additional)
        // The listener is reassigned on every bind, so a recycled row captures the phone of the
        // client now at this position.
        additionalView.setOnClickListener { view -> showPopup(view, client.phone) }
    }

    private fun showPopup(view: View, phone: String) {
        val popup = PopupMenu(context, view)
        val inflater = popup.menuInflater

        // Returns true for every item, so any click is consumed; only action_call does anything.
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_call) {
                // Numbers failing Tools.isPhoneNumberCorrect never reach the dialer; an error
                // toast is shown instead.
                if (Tools.isPhoneNumberCorrect(phone)) {
                    try {
                        // A "+" is prepended, so the stored phone is expected without one;
                        // ACTION_DIAL only opens the dialer prefilled and does not place the call.
                        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + phone)))
                    } catch (ex: ActivityNotFoundException) {
                        // Thrown when no app on the device handles ACTION_DIAL.
                        Toast.makeText(context, context.getString(R.string.activeorder_has_no_app_caller), Toast.LENGTH_LONG).show()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                } else {
                    Toast.makeText(context, context.getString(R.string.error_pnumber_incorrect), Toast.LENGTH_LONG).show()
                }
            }
            true
        }

        // The menu is inflated after the listener is set and before show, so the items exist when
        // the popup appears.
        inflater.inflate(R.menu.trip_client_action, popup.menu)
        popup.show()
    }

    override fun getItemCount(): Int {
        return tripList.size
    }

    /**
     * Draws the divider drawable under each visible child, inset on both sides by the same
     * dimension.
     */
    class DividerCustomItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider)
        private val sidesMargin: Int = context.resources.getDimension(R.dimen.toolbar_back_button_margin_start).toInt()

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // The divider ends sidesMargin before the right edge, mirroring the left inset.
            val right = parent.width - sidesMargin
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams

                // With child bottom 200, bottomMargin 0 and a drawable height of 2, the divider
                // covers y 200 to 202 from sidesMargin to width minus sidesMargin.
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider!!.intrinsicHeight

                divider.setBounds(sidesMargin, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
