/*
 * Binds the fragment's RecyclerView and swipe layout from its inflated view and clears them again
 * on unbind. The constructor throws if either id is missing or has the wrong type, and unbind may
 * run only once.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;
import com.dorlato.driver.screen.base.views.CustomSwipeRefreshLayout;

public class PreOrderListFragment_ViewBinding implements Unbinder {
  private PreOrderListFragment target;

  @UiThread
  public PreOrderListFragment_ViewBinding(PreOrderListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreOrderListFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why the fragment checks swipeRefreshLayout for null before using it.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
