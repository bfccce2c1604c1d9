/*
 * Looks up the fragment's list, its two header icons and its fullscreen dialog in the inflated
 * view, and stores them in its fields. unbind clears those fields again so the fragment stops
 * holding views that are gone.
 */
package com.dorlato.driver.screen.income.transactions;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class IncomeTransactionsFragment_ViewBinding implements Unbinder {
  private IncomeTransactionsFragment target;

  @UiThread
  public IncomeTransactionsFragment_ViewBinding(IncomeTransactionsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. A layout change that
    // drops any of these ids fails here, when the views are bound.
    target.rvTransactions = Utils.findRequiredViewAsType(source, R.id.rv_transactions, "field 'rvTransactions'", RecyclerView.class);
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.fullscreenDialog = Utils.findRequiredView(source, R.id.fullscreen_dialog, "field 'fullscreenDialog'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeTransactionsFragment target = this.target;
    // A second unbind call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are nulled, so this binding no longer refers to the
    // fragment.
    this.target = null;

    target.rvTransactions = null;
    target.ivExit = null;
    target.ivBack = null;
    target.fullscreenDialog = null;
  }
}
