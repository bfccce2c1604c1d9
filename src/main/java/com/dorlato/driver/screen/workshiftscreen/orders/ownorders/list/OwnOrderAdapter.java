/*
 * Shows the driver's own orders in a RecyclerView, one row per OwnOrder from the caller's list.
 * Binding maps the order type to a label and colour, formats the pickup address, and splits the
 * server time string into separate date and time fields. Tapping a row reports the order id and
 * type to the ItemClickListener. A nested decoration draws a divider under every visible row.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.ownorders.list;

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
import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrder;
import com.dorlato.driver.utils.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OwnOrderAdapter extends RecyclerView.Adapter<OwnOrderAdapter.OrdersViewHolder> {

    private final Context context;
    private final ItemClickListener callback;
    private final List<OwnOrder> ownOrderList;
    private boolean type;

    public OwnOrderAdapter(Context context, ItemClickListener callback, List<OwnOrder> ownOrderList) {
        this.context = context;
        this.callback = callback;
        this.ownOrderList = ownOrderList;
    }

    @NonNull
    @Override
    public OrdersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_own, parent, false);
        return new OrdersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrdersViewHolder holder, int position) {
        OwnOrder ownOrder = ownOrderList.get(position);
        // Only these three type values change the label. The "pre" and "active" cases map straight
        // to their strings, while "assigned" is shown with the free-order string.
        switch (ownOrder.getType()) {
            case "pre":
                holder.tvType.setText(context.getString(R.string.order_own_pre));
                holder.tvType.setTextColor(context.getResources().getColor(R.color.own_order_pre_assigned));

                break;
            case "active":
                holder.tvType.setText(context.getString(R.string.order_own_active));
                holder.tvType.setTextColor(context.getResources().getColor(R.color.own_order_active));
                break;
            case "assigned":
                holder.tvType.setText(context.getString(R.string.order_own_free));
                holder.tvType.setTextColor(context.getResources().getColor(R.color.own_order_assigned));
                break;
        }
        holder.tvAddress.setText(UiUtils.parseAddressOrderFrom(context, ownOrder.getOrderFrom()));
        // The number field is hidden for every row in this list.
        holder.tvNumber.setVisibility(View.GONE);

        // The formatters are created on each bind, and they parse and format with the device's
        // default locale.
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        SimpleDateFormat orderDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        SimpleDateFormat orderTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date date = null;
        try {
            date = serverDateFormat.parse(ownOrder.getOrderTime());
            // The parsed time in the "dd.MM.yyyy HH:mm" pattern is split in two: its date part
            // follows the order-time label after two spaces, and its HH:mm part goes to the time
            // field.
            holder.tvDate.setText(String.format("%s  %s", context.getString(R.string.order_time), orderDateFormat.format(date.getTime())));
            holder.tvTime.setText(orderTimeFormat.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return ownOrderList.size();
    }


    class OrdersViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.ll_order)
        View llOrder;

        OrdersViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The position is read when the tap happens, not when the row is bound, so the
            // callback sees the item now at that row.
            llOrder.setOnClickListener(v -> {
                // -1 is RecyclerView's no-position value, returned while the holder is being
                // removed or is waiting for layout. In that state the tap is ignored.
                if (getAdapterPosition() != -1) {
                    callback.eventSelected(ownOrderList.get(getAdapterPosition())
                            .getOrderId(), ownOrderList.get(getAdapterPosition()).getType());
                }
            });
        }
    }

    public interface ItemClickListener {

        void eventSelected(String orderId, String status);
    }

    /**
     * Draws the divider drawable under each visible row, inset by the medium spacing on both
     * sides.
     */
    public static class DividerCustomItemDecoration extends RecyclerView.ItemDecoration {

        private final Drawable divider;
        private final int sidesMargin;

        public DividerCustomItemDecoration(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.divider);
            sidesMargin = (int) context.getResources().getDimension(R.dimen.space_medium_m);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            int left;
            // Example: a parent 1080 pixels wide with a 32 pixel margin gives a right edge of 1048
            // and a left edge of 32.
            int right = parent.getWidth() - sidesMargin;
            int top;
            int bottom;

            for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {

                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just below the child plus its bottom margin. A child ending
                // at 200 with no margin and a 2 pixel tall divider gives bounds from top 200 to
                // bottom 202.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + divider.getIntrinsicHeight();
                left = sidesMargin;

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

        }
    }


}
