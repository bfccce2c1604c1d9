/*
 * Binds the fragment's five view fields to views found by id in the inflated layout, and unbind()
 * clears them again.
 */
package com.dorlato.driver.screen.income.pagerholder.weekly;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class IncomeWeekFragment_ViewBinding implements Unbinder {
    private IncomeWeekFragment target;

    @UiThread
    public IncomeWeekFragment_ViewBinding(IncomeWeekFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.tvMoneySum = Utils.findRequiredViewAsType(source, R.id.income_money_summ, "field 'tvMoneySum'", TextView.class);
        target.tvTimeSum = Utils.findRequiredViewAsType(source, R.id.income_timesum_value, "field 'tvTimeSum'", TextView.class);
        target.tvOrdersSum = Utils.findRequiredViewAsType(source, R.id.income_orderssum_value, "field 'tvOrdersSum'", TextView.class);
        target.pBar = Utils.findRequiredViewAsType(source, R.id.p_bar, "field 'pBar'", ProgressBar.class);
        target.rvIncome = Utils.findRequiredViewAsType(source, R.id.rv_income, "field 'rvIncome'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IncomeWeekFragment target = this.target;
        // Unbinding works once: target is nulled first, so a second call throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoneySum = null;
        target.tvTimeSum = null;
        target.tvOrdersSum = null;
        target.pBar = null;
        target.rvIncome = null;
    }
}
