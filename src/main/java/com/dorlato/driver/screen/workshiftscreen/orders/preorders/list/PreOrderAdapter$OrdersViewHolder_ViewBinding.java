/*
 * Binds and releases the views of one pre-order row. The constructor looks up each view in source
 * by id and stores it in the holder's fields; unbind sets those fields back to null. Any missing
 * id, or a view of the wrong type, makes the constructor throw.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class PreOrderAdapter$OrdersViewHolder_ViewBinding implements Unbinder {
  private PreOrderAdapter.OrdersViewHolder target;

  @UiThread
  public PreOrderAdapter$OrdersViewHolder_ViewBinding(PreOrderAdapter.OrdersViewHolder target,
                                                      View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvReserved = Utils.findRequiredViewAsType(source, R.id.tv_reserved, "field 'tvReserved'", TextView.class);
    // llOrder is kept as a plain View, so only its presence is checked, not its type.
    target.llOrder = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PreOrderAdapter.OrdersViewHolder target = this.target;
    // Because target is cleared below, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tvReserved = null;
    target.llOrder = null;
  }
}
