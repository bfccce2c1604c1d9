/*
 * Binds OrdersFragment's tab layout, pager and back button from an inflated view, and undoes this
 * in unbind. The constructor fails at once when a required view is missing or has the wrong type.
 * unbind may run only once; it clears both fields and the click listener so the view no longer
 * holds on to the fragment.
 */
package com.dorlato.driver.screen.workshiftscreen.orders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorlato.driver.R;

public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View view7f090171;

  @UiThread
  public OrdersFragment_ViewBinding(final OrdersFragment target, View source) {
    this.target = target;

    View view;
    target.orderTabLayout = Utils.findRequiredViewAsType(source, R.id.orders_tabs, "field 'orderTabLayout'", TabLayout.class);
    target.ordersPager = Utils.findRequiredViewAsType(source, R.id.orderspager, "field 'ordersPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_pressed, "method 'onBackPressed'");
    view7f090171 = view;
    // The debouncing listener ignores clicks that come in quick succession, so a burst of taps
    // runs onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTabLayout = null;
    target.ordersPager = null;

    view7f090171.setOnClickListener(null);
    view7f090171 = null;
  }
}
