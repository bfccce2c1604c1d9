/*
 * Shows a list of pre-orders in a RecyclerView. Each row gets the pickup address, the order date
 * and time in separate views, and a reserved badge. A tap on the row reports the order id and
 * reserved flag to the ItemClickListener. The adapter reads the list it was given by reference,
 * without copying it. DividerCustomItemDecoration draws a line under every visible child, inset by
 * a margin on both sides.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.order.list.preorders.PreOrder;
import com.dorlato.driver.utils.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class PreOrderAdapter extends RecyclerView.Adapter<PreOrderAdapter.OrdersViewHolder> {
  private final Context context;
  private final ItemClickListener callback;
  private final List<PreOrder> preOrderList;

  public PreOrderAdapter(
      Context context, ItemClickListener callback, List<PreOrder> preOrderList) {
    this.context = context;
    this.callback = callback;
    this.preOrderList = preOrderList;
  }

  @NonNull
  @Override
  public OrdersViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_order_pre, parent, false);
    return new OrdersViewHolder(view);
  }

  @Override
  public void onBindViewHolder(
      @NonNull OrdersViewHolder holder, int position) {

    PreOrder preOrder = preOrderList.get(position);
    holder.tvAddress.setText(UiUtils.parseAddressOrderFrom(context, preOrder.getOrderFrom()));


    // The number view is hidden for every pre-order row.
    holder.tvNumber.setVisibility(View.GONE);

    // The order time must match "dd.MM.yyyy HH:mm". For a time part of 14:30, tvTime shows "14:30"
    // and tvDate shows the order_time label, two spaces, then the day.month.year part.
    SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
    SimpleDateFormat formatterMonth = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
    try {
      Date date = formatter.parse(preOrder.getOrderTime());
      holder.tvDate.setText(String.format("%s  %s", context.getString(R.string.order_time), formatterMonth.format(date.getTime())));
      holder.tvTime.setText(formatterTime.format(date.getTime()));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // The reserved badge is shown only when getReserved is true.
    holder.tvReserved.setVisibility(preOrder.getReserved() ? View.VISIBLE : View.GONE);

  }

  class OrdersViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_reserved)
    TextView tvReserved;
    @BindView(R.id.ll_order)
    View llOrder;

    OrdersViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // The NO_POSITION check skips taps on a row whose position is not known, such as one being
      // removed, so the list is never indexed with -1.
      llOrder.setOnClickListener(v -> {
        if (getAdapterPosition() != RecyclerView.NO_POSITION)
          callback.eventSelected(preOrderList.get(getAdapterPosition()).getOrderId(), preOrderList.get(getAdapterPosition()).getReserved());
      });
    }
  }
  @Override
  public int getItemCount() {
    return preOrderList.size();
  }

  /**
   * Gets the order id and reserved flag of the tapped row.
   */
  public interface ItemClickListener {
    void eventSelected(String orderId, boolean reserved);
  }

  /**
   * Draws the divider drawable beneath each child currently laid out, not only between rows, so
   * the last visible row also gets one.
   */
  public static class DividerCustomItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int sidesMargin;

    public DividerCustomItemDecoration(Context context) {
      divider = ContextCompat.getDrawable(context, R.drawable.divider);
      sidesMargin = (int) context.getResources().getDimension(R.dimen.space_medium_m);
    }

    @Override
    public void onDraw(@NotNull Canvas canvas,
                       RecyclerView parent, @NotNull RecyclerView.State state) {

      // The horizontal bounds are the same for every row: the parent's width minus sidesMargin on
      // each side.
      int left = sidesMargin;
      int right = parent.getWidth() - sidesMargin;

      int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = parent.getChildAt(i);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // Placed right under the child's bottom margin. For example, a child bottom of 200 with
        // margin 0 and a drawable height of 2 gives bounds from 200 to 202.
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + divider.getIntrinsicHeight();

        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
      }
    }
  }
}
