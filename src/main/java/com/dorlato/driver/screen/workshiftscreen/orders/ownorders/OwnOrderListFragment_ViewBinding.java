/*
 * Binds the fragment's recyclerView and swipeRefreshLayout to the views with ids rv_orders and
 * swipe_refresh, and fails if either is missing or has the wrong type. unbind sets both fields
 * back to null, and the fragment's null checks on swipeRefreshLayout then skip that work.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.ownorders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;
import com.dorlato.driver.screen.base.views.CustomSwipeRefreshLayout;

public class OwnOrderListFragment_ViewBinding implements Unbinder {
  private OwnOrderListFragment target;

  @UiThread
  public OwnOrderListFragment_ViewBinding(OwnOrderListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnOrderListFragment target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
