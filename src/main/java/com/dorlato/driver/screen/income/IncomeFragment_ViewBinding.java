/*
 * Fills IncomeFragment's annotated view fields from the inflated layout and routes clicks on the
 * close view to onExitPressed. unbind reverses both steps. The target is held until unbind, and a
 * second unbind throws.
 */
package com.dorlato.driver.screen.income;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class IncomeFragment_ViewBinding implements Unbinder {
  private IncomeFragment target;

  private View view7f090171;

  @UiThread
  public IncomeFragment_ViewBinding(final IncomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has another type.
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.current_balance, "field 'llBalance'", LinearLayout.class);
    target.llWithdraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'llWithdraw'", LinearLayout.class);
    target.llIncomeWeek = Utils.findRequiredViewAsType(source, R.id.income_week, "field 'llIncomeWeek'", LinearLayout.class);
    target.llTransactions = Utils.findRequiredViewAsType(source, R.id.transactions, "field 'llTransactions'", LinearLayout.class);
    target.tvIncomeValue = Utils.findRequiredViewAsType(source, R.id.tv_income_value, "field 'tvIncomeValue'", TextView.class);
    target.tvOrdersCount = Utils.findRequiredViewAsType(source, R.id.tv_orders_count, "field 'tvOrdersCount'", TextView.class);
    target.pBarIncome = Utils.findRequiredViewAsType(source, R.id.p_bar_income, "field 'pBarIncome'", ProgressBar.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTransactions = Utils.findRequiredViewAsType(source, R.id.transaction_count, "field 'tvTransactions'", TextView.class);
    target.pBarTransactions = Utils.findRequiredViewAsType(source, R.id.p_bar_transactions, "field 'pBarTransactions'", ProgressBar.class);
    target.pBarBalance = Utils.findRequiredViewAsType(source, R.id.p_bar_balance, "field 'pBarBalance'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onExitPressed'");
    // view7f090171 holds the close view so that unbind can remove its listener.
    view7f090171 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap runs onExitPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeFragment target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so a late presenter callback that touches
    // them fails inside the fragment's try blocks.
    target.llBalance = null;
    target.llWithdraw = null;
    target.llIncomeWeek = null;
    target.llTransactions = null;
    target.tvIncomeValue = null;
    target.tvOrdersCount = null;
    target.pBarIncome = null;
    target.tvBalance = null;
    target.tvTransactions = null;
    target.pBarTransactions = null;
    target.pBarBalance = null;

    view7f090171.setOnClickListener(null);
    view7f090171 = null;
  }
}
