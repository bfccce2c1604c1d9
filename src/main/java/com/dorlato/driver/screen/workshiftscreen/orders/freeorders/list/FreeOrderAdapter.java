/*
 * Shows free orders in a RecyclerView. Each row shows the pickup address, the distance, and how
 * far the order time is from now. Tapping a row passes the order id to the ItemClickListener. The
 * nested decoration draws a divider below each visible row, inset by a margin on both sides.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.freeorders.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Html;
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
import com.dorlato.driver.data.entity.order.list.freeorders.FreeOrder;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FreeOrderAdapter extends RecyclerView.Adapter<FreeOrderAdapter.OrdersViewHolder> {

    /**
     * Stored as passed, not copied, so the caller's later changes to this list show up in
     * getItemCount and in clicks. Notifying the adapter is left to the caller.
     */
    private final List<FreeOrder> freeOrderList;
    private final Context context;
    private final Profile profile;
    private final ItemClickListener callback;

    public FreeOrderAdapter(Context context,
                            Profile profile,
                            List<FreeOrder> freeOrderList,
                            ItemClickListener callback) {
        this.context = context;
        this.profile = profile;
        this.callback = callback;
        this.freeOrderList = freeOrderList;
    }

    @NonNull
    @Override
    public OrdersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_free, parent, false);
        return new OrdersViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrdersViewHolder holder, int position) {
        FreeOrder freeOrder = freeOrderList.get(position);

        holder.tvAddress.setText(
                UiUtils.parseAddressOrderFrom(context, freeOrder.getOrderFrom())
        );

        holder.tvDisToOrder.setText(
                String.format(
                        "%s %s", freeOrder.getDisToOrder(),
                        context.getString(R.string.text_dis))
        );

        // A new formatter for each bind. The order time string must match day.month.year
        // hours:minutes, for example 05.03.2024 14:30.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

        try {
            long currentTime = new Date().getTime();
            // If parsing fails, orderTime stays 0. The order then counts as past, and the
            // difference becomes the whole current epoch time.
            long orderTime = 0;
            try {
                orderTime = sdf.parse(freeOrder.getOrderTime()).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringBuilder msgTime = new StringBuilder();
            String textColor;

            long differenceOrderTime;
            // Future orders get one color and past or current ones another. Equal times fall into
            // the past branch with a difference of zero.
            if (orderTime > currentTime) {
                differenceOrderTime = orderTime - currentTime;
                textColor = "#009245";
            } else {
                differenceOrderTime = currentTime - orderTime;
                textColor = "#CF021B";
            }

            // 1 час = 3 600 000 миллисекунд
            // 1 минута = 60 000 миллисекунд

            long hour = differenceOrderTime / (3600000);
            String hours;
            // Up to 24 hours, only hours and minutes are shown. Beyond that, days are added and
            // the hours wrap. A 94,500,000 ms difference gives hour 26, so the row shows 1 day, 2
            // hours and 15 minutes, since 94,500,000 % 3,600,000 / 60,000 = 15.
            if (hour <= 24) {
                hours = String.valueOf(hour);
            } else {
                hours = String.valueOf(hour % 24);
                msgTime.append(differenceOrderTime / (86400000));
                msgTime.append(context.getString(R.string.text_time_day));
                msgTime.append(".");
            }

            msgTime.append(" ");
            msgTime.append(hours);
            msgTime.append(" ").append(context.getString(R.string.text_time_hour));
            msgTime.append(" ");
            // Minutes left over after whole hours. For 5,400,000 ms this gives 30, so with hour 1
            // the text reads 1 hour 30 minutes.
            msgTime.append(differenceOrderTime % 3600000 / 60000);
            msgTime.append(" ").append(context.getString(R.string.text_time_min_small));
            // The time row is shown only when the profile flag equals 1. Any other value hides it.
            if (profile.getShowUrgentOrderTime() == 1) {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(Html.fromHtml("<font color='" + textColor + "'>" + msgTime.toString().trim() + "</font>"));
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return freeOrderList.size();
    }

    class OrdersViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_address_to)
        TextView tvAddress;
        @BindView(R.id.tv_time_to)
        TextView tvTime;
        @BindView(R.id.tv_dis_to)
        TextView tvDisToOrder;
        @BindView(R.id.ll_order)
        View llOrder;

        public OrdersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            llOrder.setOnClickListener(v -> {
                // The position check skips taps that arrive while the row is being removed or
                // rebound and has no adapter position.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    callback.eventSelected(freeOrderList.get(getAdapterPosition()).getOrderId());
                }
            });
        }
    }

    /**
     * Рисует разделитель под каждым элементом списка
     */
    public static class DividerCustomItemDecoration extends RecyclerView.ItemDecoration {

        private final Drawable divider;
        private final int sidesMargin;

        public DividerCustomItemDecoration(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.divider);
            sidesMargin = (int) context.getResources().getDimension(R.dimen.space_medium_m);
        }

        @Override
        public void onDraw(@NonNull Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
            // The horizontal bounds are the same for every row. Only the vertical position changes
            // with each child.
            int left = sidesMargin;
            int right = parent.getWidth() - sidesMargin;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {

                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts below the child's bottom margin and takes the drawable's
                // intrinsic height, so that margin must leave room for it or the next row covers
                // it.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

    }

    public interface ItemClickListener {
        void eventSelected(String orderId);
    }
}
