/*
 * Shows one order parameter's value in a single text row and reports a tap on that row to a
 * listener, passing the bound item. Call bindClickListener before the row can be tapped, since the
 * click handler reads the listener field when the tap happens.
 */
package com.dorlato.driver.screen.orderofferscreen.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.order.tariff.ItemOrderParam;
import com.dorlato.driver.screen.base.list.BaseViewHolder;
import com.dorlato.driver.screen.base.list.OnItemClickListener;

public class OrderParamsViewHolder extends BaseViewHolder<ItemOrderParam> {
    @BindView(R.id.tv_item)
    TextView text;

    public OrderParamsViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    private OnItemClickListener<ItemOrderParam> listener;

    @Override
    public void bindClickListener(OnItemClickListener<ItemOrderParam> listener) {
        this.listener = listener;
    }

    @Override
    public void bind(ItemOrderParam item) {
        text.setText(item.getValue());
        // Set again on every bind, so a recycled holder reports the item it currently shows.
        itemView.setOnClickListener(view -> listener.onItemClick(item));
    }
}
