/*
 * Shows one page of worker order reports in a RecyclerView, with a navigation row for moving
 * between pages and a single placeholder row when the list is empty. getItemCount and
 * getItemViewType pick each row's kind from the list's size and its last entry, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. The adapter keeps its own
 * currentPage, changes it on prev/next clicks and reports the new page and order taps through
 * listener. The nested layout manager and item decoration are helpers for a list showing these
 * rows.
 */
package com.dorlato.driver.screen.income.pagerholder.weekly.list

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorlato.driver.R
import com.dorlato.driver.data.entity.workshift.WorkerReport
import com.dorlato.driver.utils.Round
import com.dorlato.driver.utils.UiUtils
import com.dorlato.driver.utils.ext.hide
import com.dorlato.driver.utils.ext.setVisibility
import com.dorlato.driver.utils.ext.show

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * currentPage is 1-based and compared with countPage, the total page count; the adapter reads
 * workerReports directly, so row counts follow the list's current contents.
 */
class IncomeWeekAdapter(
    private val context: Context,
    private val workerReports: MutableList<WorkerReport>,
    private val currency: String,
    private var currentPage: Int,
    private val countPage: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any code
     * other than HAS_NEXT or ITEM falls through to the empty-state layout.
     */
    companion object {
        private const val HAS_NEXT = 0
        private const val ITEM = 1
        private const val EMPTY_STATE = 2
    }

    /**
     * Receives order taps and page changes; when null, taps do nothing, but prev/next still change
     * currentPage.
     */
    var listener: OnLoadMoreListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HAS_NEXT -> ProgressViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_income_nav, parent, false)
            )
            ITEM -> ContentViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_income_order, parent, false)
            )
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_clear_completed_orders, parent, false)
            )

        }
    }

    /**
     * Dispatches on the holder's class rather than the view type, so each branch matches what
     * onCreateViewHolder built for that position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentViewHolder) {
            val model = workerReports[position]
            if (model != null) {
                // Dates are formatted in UTC whatever the device zone; e.g. orderTime 86400
                // becomes 86400000 ms and prints as "02.01.1970, 00:00".
                val dateFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault())
                dateFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
                // orderTime is in seconds
                val date = Date(model.orderTime * 1000L)

                // Without an order number the field is hidden, so a recycled row does not keep the
                // previous order's number.
                model.orderNumber?.let { holder.tvNumber.show(); holder.tvNumber.text = context.getString(R.string.order_number) +
                        " " + it } ?: run { holder.tvNumber.hide() }

                // The status label shows only for status id "38"; passing a boolean sets
                // visibility both ways, which resets recycled rows.
                holder.tvStatus.setVisibility(model.statusId != null && model.statusId == "38")
                holder.tvDate.text = dateFormat.format(date)

                // Address and pointA are dereferenced with !!, so a report without them throws
                // here; the street value "border_order" is replaced by the orders_to_coord text.
                if (model.address!!.pointA!!.street != "border_order")
                    holder.tvAddress.text = model.address!!.pointA!!.street
                else
                    holder.tvAddress.text = context.getString(R.string.orders_to_coord)

                holder.orderItem.setOnClickListener {
                    listener?.onClickItem(model.orderId)
                }

                // Cost and earnings each go through Round.getCostInteger, then
                // UiUtils.getCostWithCurrency with the adapter's currency, prefixed by their
                // label.
                holder.tvOrder.text = context.getString(R.string.activeorder_order) +
                        " " + UiUtils.getCostWithCurrency(context, Round.getCostInteger(model.summaryCost), currency)

                holder.tvIncome.text = context.getString(R.string.workscreen_menu_btn_income) +
                        " " + UiUtils.getCostWithCurrency(context, Round.getCostInteger(model.earnings), currency)
            }
        } else if (holder is ProgressViewHolder) {
            // Picks which arrows show; e.g. with countPage 3, page 1 shows only next, page 2 both,
            // page 3 only prev. With countPage 1 no branch runs and the buttons keep their current
            // visibility.
            if (currentPage == countPage && countPage > 1) {
                holder.btnPrev.show()
                holder.btnNext.hide()
            } else if (currentPage in 2 until countPage) {
                holder.btnPrev.show()
                holder.btnNext.show()
            } else if (currentPage == 1 && countPage > 1) {
                holder.btnPrev.hide()
                holder.btnNext.show()
            }

            // currentPage changes before the listener is called, so it receives the page to load,
            // e.g. next on page 2 calls onLoadMore(3); the range is limited only by which buttons
            // are visible.
            holder.btnPrev.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    currentPage -= 1
                    listener?.onLoadMore(currentPage)
                }
            })

            holder.btnNext.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    currentPage += 1
                    listener?.onLoadMore(currentPage)
                }
            })
        } else {
            // Only EMPTY_STATE rows reach here, since the other two holder kinds are handled
            // above.
            holder as EmptyViewHolder
            holder.tvText.text = context.getString(R.string.income_clean_orders)
        }
    }

    /**
     * An empty list yields one EMPTY_STATE row; otherwise every position is ITEM except the last
     * when its entry is null, which marks the navigation row, e.g. [r1, r2, null] gives ITEM,
     * ITEM, HAS_NEXT.
     */
    override fun getItemViewType(position: Int) =
        if (workerReports.isEmpty()) EMPTY_STATE else {
            if (position == workerReports.size - 1) {
                if (workerReports[workerReports.size - 1] == null) {
                    HAS_NEXT
                } else ITEM
            } else {
                ITEM
            }
        }

    /**
     * One row for the empty state; otherwise exactly the list size, including any trailing null
     * navigation marker.
     */
    override fun getItemCount(): Int {
        return if (workerReports.isEmpty()) 1 else workerReports.size
    }

    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val btnPrev: LinearLayout = itemView.findViewById(R.id.ll_back)
        val btnNext: LinearLayout = itemView.findViewById(R.id.ll_forward)
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvText: TextView = itemView.findViewById(R.id.tv_text)
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        val tvAddress: TextView = itemView.findViewById(R.id.tv_address)
        val tvOrder: TextView = itemView.findViewById(R.id.tv_order)
        val tvNumber: TextView = itemView.findViewById(R.id.tv_order_number)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_order_status)
        val tvIncome: TextView = itemView.findViewById(R.id.tv_income)
        val orderItem: LinearLayout = itemView.findViewById(R.id.ll_income_order_item)
    }

    /**
     * LinearLayoutManager whose layout pass swallows IndexOutOfBoundsException, so a layout that
     * hits it is abandoned instead of propagating the exception.
     */
    class WrapContentLinearLayoutManager(
        activity: Activity?,
        horizontal: Int,
        b: Boolean
    ) : LinearLayoutManager(activity, horizontal, b) {

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
            }
        }
    }

    /**
     * Draws the divider drawable under every visible child, inset by space_medium_m on both sides.
     */
    class DividerCustomItemDecoration(context: Context) :
        RecyclerView.ItemDecoration() {

        private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider)
        private val sidesMargin: Int = context.resources.getDimension(R.dimen.space_medium_m).toInt()

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val right = parent.width - sidesMargin
            for (i in 0 until parent.childCount) {
                val view: View = parent.getChildAt(i)
                val params = view.layoutParams as RecyclerView.LayoutParams
                // The divider starts at the child's bottom edge plus its bottom margin and is as
                // tall as the drawable's intrinsic height; e.g. parent width 1080 and margin 32
                // give a divider from x 32 to 1048.
                val top = view.bottom + params.bottomMargin
                val bottom = top + divider!!.intrinsicHeight
                divider.setBounds(sidesMargin, top, right, bottom)
                divider.draw(c)
            }
        }
    }

    /**
     * Callbacks the adapter fires: onClickItem gets the tapped report's orderId, onLoadMore the
     * 1-based page number already stored in currentPage.
     */
    interface OnLoadMoreListener {
        fun onClickItem(orderId: Long)

        fun onLoadMore(page: Int)
    }
}
