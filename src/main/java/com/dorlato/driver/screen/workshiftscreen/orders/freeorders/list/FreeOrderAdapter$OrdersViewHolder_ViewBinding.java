/*
 * Binds an order row's views to the holder's fields by resource id, and unbind clears them again
 * so the holder stops referencing the views.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.freeorders.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class FreeOrderAdapter$OrdersViewHolder_ViewBinding implements Unbinder {
  private FreeOrderAdapter.OrdersViewHolder target;

  @UiThread
  public FreeOrderAdapter$OrdersViewHolder_ViewBinding(FreeOrderAdapter.OrdersViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the inflated row lacks this id or holds a
    // view of another type. The row layout must therefore contain all four ids.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_to, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_to, "field 'tvTime'", TextView.class);
    target.tvDisToOrder = Utils.findRequiredViewAsType(source, R.id.tv_dis_to, "field 'tvDisToOrder'", TextView.class);
    target.llOrder = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeOrderAdapter.OrdersViewHolder target = this.target;
    // Unbinding is one-shot: a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvTime = null;
    target.tvDisToOrder = null;
    target.llOrder = null;
  }
}
