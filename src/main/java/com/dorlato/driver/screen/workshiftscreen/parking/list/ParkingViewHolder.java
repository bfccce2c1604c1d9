/*
 * Renders one Parking row: its name, an order and driver count line, and either the driver's queue
 * position or a join-queue control. The listener stored by bindClickListener is read only when the
 * unselected row's parent layout is clicked, not during bind. So it must be set before the user
 * can tap, or the click handler has no listener to call.
 */
package com.dorlato.driver.screen.workshiftscreen.parking.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.screen.base.list.BaseViewHolder;
import com.dorlato.driver.screen.base.list.OnItemClickListener;

public class ParkingViewHolder extends BaseViewHolder<Parking> {
    private final Context context;
    private OnItemClickListener<Parking> listener;

    public ParkingViewHolder(View view) {
        super(view);
        // Fills the @BindView fields declared below. bind() relies on them, so they are usable
        // only after this call.
        ButterKnife.bind(this, view);
        this.context = view.getContext();
    }

    @BindView(R.id.tv_parking_name)
    TextView tvParkingName;

    @BindView(R.id.tv_items_count)
    TextView tvCountOfItems;

    @BindView(R.id.tv_queue_position)
    TextView tvQueuePosition;

    @BindView(R.id.tv_to_queue)
    TextView tvToQueue;

    @BindView(R.id.btn_to_queue)
    ImageButton layoutBtn;

    @Override
    public void bindClickListener(OnItemClickListener<Parking> listener) {
        this.listener = listener;
    }

    @Override
    public void bind(final Parking item) {
        tvParkingName.setText(item.getParkingName());
        // The format string receives the order count first and the driver count second.
        tvCountOfItems.setText(context.getString(R.string.parking_car_count, item.getCountOrders(), item.getCountDrivers()));
        // Each branch sets the visibility of all three views and the click handler, so a bind
        // never keeps state from an earlier bind on the same holder. A selected parking shows its
        // position and drops the handler, which makes tapping it do nothing.
        if (item.isSelected()) {
            layoutBtn.setVisibility(View.GONE);
            tvToQueue.setVisibility(View.GONE);
            tvQueuePosition.setVisibility(View.VISIBLE);
            tvQueuePosition.setText(String.valueOf(item.getDriverPosition()));
            ((LinearLayout)layoutBtn.getParent()).setOnClickListener(null);
        } else {
            layoutBtn.setVisibility(View.VISIBLE);
            tvToQueue.setVisibility(View.VISIBLE);
            tvQueuePosition.setVisibility(View.GONE);
            ((LinearLayout)layoutBtn.getParent()).setOnClickListener(v -> listener.onItemClick(item));
        }
    }
}
