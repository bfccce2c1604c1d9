/*
 * Binds the list fragment's RecyclerView and swipe layout to views in the inflated layout, and
 * clears them again on unbind.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.freeorders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;
import com.dorlato.driver.screen.base.views.CustomSwipeRefreshLayout;

public class FreeOrderListFragment_ViewBinding implements Unbinder {
  private FreeOrderListFragment target;

  @UiThread
  public FreeOrderListFragment_ViewBinding(FreeOrderListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain both views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeOrderListFragment target = this.target;
    // unbind may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    // After these fields are nulled, the fragment's null checks on swipeRefreshLayout keep later
    // callbacks from touching a view that is gone.
    target.swipeRefreshLayout = null;
  }
}
