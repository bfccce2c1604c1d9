/*
 * Shows one BorderOption row and edits its selected count directly on the item; no listener is
 * called. Options whose max count is above 1 get a counter with plus and minus buttons kept
 * between 0 and max, and checkCount disables whichever button is at its limit. Other options get a
 * switch that toggles the count between 0 and 1, and tapping the row does the same. Whoever holds
 * the item list reads the new counts from the items themselves.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border.list;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.order.border.BorderOption;
import com.dorlato.driver.screen.base.list.BaseViewHolder;
import com.dorlato.driver.screen.base.list.OnItemClickListener;

public class OptionsViewHolder extends BaseViewHolder<BorderOption> {
    @BindView(R.id.btn_plus)
    ImageButton btnPlus;
    @BindView(R.id.btn_minus)
    ImageButton btnMinus;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.tv_name)
    TextView textView;
    @BindView(R.id.layout_count)
    LinearLayout layoutCount;
    @BindView(R.id.switch_status)
    SwitchCompat switchCompat;

    public OptionsViewHolder(@NonNull View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(BorderOption item) {
        textView.setText(item.getName());
        // For example, max 3 shows the counter, while max 1 or 0 shows the switch.
        if (item.getMaxItemCount() > 1) {
            layoutCount.setVisibility(View.VISIBLE);
            switchCompat.setVisibility(View.GONE);
            etCount.setText(String.valueOf(item.getSelectedCount()));
            checkCount(item);
            // A recycled holder may still carry the row listener from the switch branch. Without
            // this reset, tapping a counter row would toggle its count.
            itemView.setOnClickListener(null);
            btnMinus.setOnClickListener(v -> {
                // For example, count 2 becomes 1. At 0 the count is left unchanged and the field
                // is reset to "0".
                if (item.getSelectedCount() > 0) {
                    item.setSelectedCount(item.getSelectedCount() - 1);
                    etCount.setText(String.valueOf(item.getSelectedCount()));
                    checkCount(item);
                } else {
                    etCount.setText(String.valueOf(0));
                }
            });

            btnPlus.setOnClickListener(v -> {
                // For example, with max 3 and count 3 nothing changes; checkCount has already
                // disabled plus at that point.
                if (item.getSelectedCount() < item.getMaxItemCount()) {
                    item.setSelectedCount(item.getSelectedCount() + 1);
                    etCount.setText(String.valueOf(item.getSelectedCount()));
                    checkCount(item);
                }
            });
        } else {
            layoutCount.setVisibility(View.GONE);
            switchCompat.setVisibility(View.VISIBLE);
            // The switch shows as on for any count above 0.
            switchCompat.setChecked(item.getSelectedCount() > 0);
            switchCompat.setOnClickListener(v -> {
                // Any nonzero count goes to 0, so a count of 2 becomes 0 and the switch turns off.
                item.setSelectedCount(item.getSelectedCount() == 0 ? 1 : 0);
                switchCompat.setChecked(item.getSelectedCount() == 1);
            });
            itemView.setOnClickListener(v -> {
                item.setSelectedCount(item.getSelectedCount() == 0 ? 1 : 0);
                switchCompat.setChecked(item.getSelectedCount() == 1);
            });
        }
    }

    @Override
    public void bindClickListener(OnItemClickListener<BorderOption> listener) {
    }

    /**
     * Plus is disabled exactly when the count equals max and minus exactly when it is 0; the icons
     * are swapped to match the enabled state.
     */
    private void checkCount(BorderOption borderOption) {
        if (borderOption.getSelectedCount() == borderOption.getMaxItemCount()) {
            btnPlus.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_plus_disabled));
            btnPlus.setEnabled(false);
        } else {
            btnPlus.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_plus_enabled));
            btnPlus.setEnabled(true);
        }

        if (borderOption.getSelectedCount() == 0) {
            btnMinus.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_minus_disabled));
            btnMinus.setEnabled(false);
        } else {
            btnMinus.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_minus_enabled));
            btnMinus.setEnabled(true);
        }
    }
}
