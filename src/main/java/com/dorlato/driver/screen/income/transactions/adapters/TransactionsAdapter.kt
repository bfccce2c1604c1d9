/*
 * Shows a paged list of balance transactions in a RecyclerView, with day headers, a previous/next
 * page bar and a placeholder row when the list is empty. The list mixes TransactionData and
 * BottomControl elements. getItemViewType picks a row kind for each position from the element
 * there and the one before it, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. The page buttons change currentPage and report the new page through
 * OnLoadMoreListener, while the adapter's own list stays fixed. The nested layout manager and
 * divider decoration are separate helpers for a RecyclerView.
 */
package com.dorlato.driver.screen.income.transactions.adapters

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
import com.dorlato.driver.data.entity.Balance
import com.dorlato.driver.data.entity.adapteritems.BottomControl
import com.dorlato.driver.data.entity.workshift.income.TransactionData
import com.dorlato.driver.utils.Round
import com.dorlato.driver.utils.UiUtils
import com.dorlato.driver.utils.ext.hide
import com.dorlato.driver.utils.ext.show

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import timber.log.Timber

class TransactionsAdapter(
    private val context: Context,
    private val workerTransactions: List<Any>,
    private val currency: String,
    private var currentPage: Int,
    private val countPage: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * View type ids produced by getItemViewType. HAS_NEXT, ITEM and DATE get their own layouts in
   * onCreateViewHolder; EMPTY_STATE and any other id fall to the empty-list layout.
   */
  companion object {
    private const val HAS_NEXT = 0
    private const val ITEM = 1
    private const val EMPTY_STATE = 2
    private const val DATE = 3
  }

  interface OnLoadMoreListener {
    fun onLoadMore(page: Int)
  }

  /**
   * Receives the page number after a page button tap; when null, a tap still changes currentPage
   * but nothing is notified.
   */
  var listener: OnLoadMoreListener? = null

  /**
   * LinearLayoutManager that catches an IndexOutOfBoundsException thrown during layout and only
   * logs it, so that layout pass ends early instead of propagating the exception.
   */
  class WrapContentLinearLayoutManager(
      activity: Activity?,
      horizontal: Int,
      reverseLayout: Boolean) : LinearLayoutManager(
      activity,
      horizontal,
      reverseLayout) {
    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
      try {
        super.onLayoutChildren(recycler, state)
      } catch (e: IndexOutOfBoundsException) {
        Timber.e("meet a IOOBE in RecyclerView")
      }
    }
  }

  class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvType: TextView = itemView.findViewById(R.id.tv_type)
    val tvText: TextView = itemView.findViewById(R.id.tv_text)
    val tvSum: TextView = itemView.findViewById(R.id.tv_sum)

  }

  class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvDate: TextView = itemView.findViewById(R.id.tv_text)
  }

  /**
   * Both page buttons; their visibility is set per page in onBindViewHolder.
   */
  class BottomControlHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val btnPrev: LinearLayout = itemView.findViewById(R.id.ll_back)
    val btnNext: LinearLayout = itemView.findViewById(R.id.ll_forward)
  }

  class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvText: TextView = itemView.findViewById(R.id.tv_text)
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): RecyclerView.ViewHolder {
    return when (viewType) {
      HAS_NEXT -> BottomControlHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_income_nav, parent, false))
      ITEM -> ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_personal_balance, parent, false))
      DATE -> DateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_transactions_date, parent, false))
      else -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_transactions,
          parent,
          false))
    }
  }

  override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int
  ) {

    // The element's type is checked first and the holder's type only inside, so the later holder
    // branches run only for positions whose element is not a TransactionData or lies past the end
    // of the list.
    if (position < workerTransactions.size && workerTransactions[position] is TransactionData) {
      val data = workerTransactions[position] as TransactionData

      if (holder is ContentViewHolder) {
        try {
          // Every typeId except 1 gets a "- " prefix; e.g. typeId 3 with sum 500 shows "- "
          // followed by 500 rounded for the adapter's currency.
          holder.tvSum.text = String.format("%s%s",
              if (data.typeId != 1) "- "
              else "",
              Round.getCostWithRoundingByCurrency(Balance(data.sum.toDouble(), currency), ""))
          // transactionTypeId 6 is a positive adjustment, 7 a negative one
          when (data.typeId) {
            // For typeId 1, both adjustment types and every other transaction type put the payment
            // method after the label; non-adjustments are labelled as a refill.
            1 -> when (data.transactionTypeId) {
              6 -> holder.tvType.text = String.format(Locale.getDefault(),
                  "%s - %s",
                  context.getString(R.string.income_transactions_positive_adjustment),
                  context.getString(UiUtils.getPaymentDescription(data.paymentMethod)))
              7 -> holder.tvType.text = String.format(Locale.getDefault(),
                  "%s - %s",
                  context.getString(R.string.income_transactions_negative_adjustment),
                  context.getString(UiUtils.getPaymentDescription(data.paymentMethod)))
              else -> holder.tvType.text = String.format(Locale.getDefault(),
                  "%s - %s",
                  context.getString(R.string.income_transactions_refill),
                  context.getString(UiUtils.getPaymentDescription(data.paymentMethod)))
            }
            // For typeId 2, the adjustment labels stay, but any other transaction type shows the
            // write-off label without a payment method.
            2 -> when (data.transactionTypeId) {
              6 -> holder.tvType.text = String.format(Locale.getDefault(),
                  "%s - %s",
                  context.getString(R.string.income_transactions_positive_adjustment),
                  context.getString(UiUtils.getPaymentDescription(data.paymentMethod)))
              7 -> holder.tvType.text = String.format(Locale.getDefault(),
                  "%s - %s",
                  context.getString(R.string.income_transactions_negative_adjustment),
                  context.getString(UiUtils.getPaymentDescription(data.paymentMethod)))
              else -> holder.tvType.text = context.getString(R.string.income_transactions_write_off)
            }
            // A typeId other than 1, 2 or 3 leaves tvType with whatever text it already had.
            3 -> holder.tvType.text = context.getString(R.string.income_transactions_withdrawal)
          }
          holder.tvText.text = "${context.getString(R.string.entrance_registration_comment)}: ${data.comment}"
        } catch (e: Exception) {
          // Any exception while binding is printed, and the row keeps what it showed before.
          e.printStackTrace()
        }
      }
    } else if (holder is DateViewHolder) {
      try {
        val pattern = "dd MMM"
        val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        // The header shows the day and abbreviated month of the element after it (position + 1);
        // if that index is past the end or is not a TransactionData, the exception is printed and
        // the text is left unchanged.
        holder.tvDate.text = dateFormat.format(getTransactionDate(workerTransactions[position + 1] as TransactionData))
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else if (holder is BottomControlHolder) {
      // With countPage 5, page 5 shows only Previous, pages 2 to 4 show both, and page 1 shows
      // only Next. When countPage is 1 or less, no branch runs and the buttons keep their current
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
      // Listeners are set again on every bind. Each tap moves currentPage by one and then reports
      // it; there is no range check here, so limits come only from which buttons are hidden.
      holder.btnPrev.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
          currentPage--
          listener?.onLoadMore(currentPage)
        }
      })
      holder.btnNext.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
          currentPage++
          listener?.onLoadMore(currentPage)
        }
      })
    } else {
      (holder as EmptyViewHolder).tvText.text = context.getString(R.string.income_transactions_empty_list)
    }
  }

  /**
   * Position 0 is always a header. Otherwise, an element whose predecessor is not a
   * TransactionData is an item. Two consecutive transactions are split by a header when their
   * day-of-month differs, e.g. day 14 then day 15 gives DATE. Only Calendar.DATE is compared, so
   * the same day number in different months counts as the same day. A BottomControl after a
   * transaction becomes the page bar, and anything else ends as DATE.
   */
  override fun getItemViewType(position: Int): Int {
    if (workerTransactions.isEmpty()) {
      return EMPTY_STATE
    } else {
      if (position == 0) {
        return DATE
      } else if (workerTransactions[position - 1] !is TransactionData) {
        return ITEM
      } else if (workerTransactions[position] is TransactionData) {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.time = getTransactionDate(workerTransactions[position - 1] as TransactionData)
        calendar2.time = getTransactionDate(workerTransactions[position] as TransactionData)
        if (calendar1[Calendar.DATE] != calendar2[Calendar.DATE]) {
          return DATE
        } else if (workerTransactions[position] is TransactionData) {
          return ITEM
        }
      } else if (workerTransactions[position] is BottomControl) {
        return HAS_NEXT
      }
    }
    return DATE
  }

  /**
   * Parses the "yyyy-MM-dd HH:mm:ss" string in the device's default locale and time zone. On a
   * ParseException it returns the current time, so an unparsable transaction is dated now.
   */
  private fun getTransactionDate(transactionData: TransactionData): Date {
    var date = Date()
    try {
      date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
          .apply {
            timeZone = TimeZone.getDefault()
          }.parse(transactionData.date)
    } catch (e: ParseException) {
      e.printStackTrace()
    }
    return date
  }

  /**
   * An empty list still reports one row so the placeholder appears. Otherwise rows map one to one
   * onto elements, so a DATE row takes the place of an element rather than adding one.
   */
  override fun getItemCount(): Int {
    return if (workerTransactions.isEmpty()) 1 else workerTransactions.size
  }

  /**
   * Draws a divider under every visible child, inset on both sides by the space_medium_m
   * dimension.
   */
  class DividerCustomItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable?
    private val sidesMargin: Int
    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
      val left = sidesMargin
      val right = parent.width - sidesMargin
      val childCount = parent.childCount
      for (i in 0 until childCount) {
        val child = parent.getChildAt(i)
        val params = child.layoutParams as RecyclerView.LayoutParams
        // The divider starts below the child's bottom margin and is as tall as the drawable's
        // intrinsic height; a missing drawable draws nothing.
        val top = child.bottom + params.bottomMargin
        val bottom = top + (divider?.intrinsicHeight ?: 0)
        divider?.setBounds(left, top, right, bottom)
        divider?.draw(c)
      }
    }

    /**
     * Runs at construction, before any onDraw, and assigns both vals from resources.
     */
    init {
      divider = ContextCompat.getDrawable(context, R.drawable.divider)
      sidesMargin = context.resources.getDimension(R.dimen.space_medium_m).toInt()
    }
  }

}
