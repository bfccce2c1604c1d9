/*
 * Binds WithdrawFragment's Butter Knife fields to views found under the given root, and wires the
 * exit image to onExitPressed. unbind nulls those fields and detaches the click listener so the
 * fragment stops holding the views. It may run only once per binding.
 */
package com.dorlato.driver.screen.income.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class WithdrawFragment_ViewBinding implements Unbinder {
  private WithdrawFragment target;

  private View exitButtonView;

  @UiThread
  public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from source
    // or the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSum = Utils.findRequiredViewAsType(source, R.id.et_sum, "field 'etSum'", EditText.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tvAvailable'", TextView.class);
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    target.rvWithdrawList = Utils.findRequiredViewAsType(source, R.id.rv_withdraw_list, "field 'rvWithdrawList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onExitPressed'");
    // Kept so unbind can remove the listener later.
    exitButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a double tap calls onExitPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExitPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSum = null;
    target.tvWarn = null;
    target.tvAvailable = null;
    target.btnWithdraw = null;
    target.rvWithdrawList = null;
    target.swipeRefresh = null;

    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
  }
}
