/*
 * Binds the fragment's view fields to views found by id in the inflated layout, routes the back
 * button to onExitPressed, and undoes all of this in unbind. Every lookup is required, so a layout
 * missing any of these ids fails during binding, and the description string names the field or
 * method in that failure.
 */
package com.dorlato.driver.screen.income.cardscreen.balance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class BalanceFragment_ViewBinding implements Unbinder {
  private BalanceFragment target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View exitPressedView;

  @UiThread
  public BalanceFragment_ViewBinding(BalanceFragment target, View source) {
    this.target = target;

    target.loadingDialog = Utils.findRequiredView(source, R.id.fl_loading_progress, "field 'loadingDialog'");
    target.btnAddCard = Utils.findRequiredViewAsType(source, R.id.btn_add_card, "field 'btnAddCard'", Button.class);
    target.btnAddCash = Utils.findRequiredViewAsType(source, R.id.btn_addition_cash, "field 'btnAddCash'", ImageButton.class);
    target.edtCash = Utils.findRequiredViewAsType(source, R.id.edittext_cash, "field 'edtCash'", EditText.class);
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tvPaymentType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvCurrencyBalance = Utils.findRequiredViewAsType(source, R.id.tv_currency_balance, "field 'tvCurrencyBalance'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbHeaderProgress, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshBalance = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_balance, "field 'swipeRefreshBalance'", SwipeRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.ibBack, "method 'onExitPressed'");
    exitPressedView = view;
    // The debouncing listener drops rapid repeat clicks before calling onExitPressed.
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
    BalanceFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the check above.
    this.target = null;

    target.loadingDialog = null;
    target.btnAddCard = null;
    target.btnAddCash = null;
    target.edtCash = null;
    target.tvPaymentType = null;
    target.tvTitle = null;
    target.tvCurrencyBalance = null;
    target.progressBar = null;
    target.swipeRefreshBalance = null;

    // Detaching the listener stops the back view from keeping a reference to the fragment after
    // unbind.
    exitPressedView.setOnClickListener(null);
    exitPressedView = null;
  }
}
