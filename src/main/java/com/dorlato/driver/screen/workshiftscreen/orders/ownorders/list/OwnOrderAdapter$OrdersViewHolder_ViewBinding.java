/*
 * Fills the list row holder's view fields by looking up six child views by id in the row layout,
 * and clears them again on unbind.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.ownorders.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class OwnOrderAdapter$OrdersViewHolder_ViewBinding implements Unbinder {
  private OwnOrderAdapter.OrdersViewHolder target;

  @UiThread
  public OwnOrderAdapter$OrdersViewHolder_ViewBinding(OwnOrderAdapter.OrdersViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view has the
    // wrong type, so a layout change surfaces when the holder is created.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llOrder = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnOrderAdapter.OrdersViewHolder target = this.target;
    // Unbinding is allowed once; the target is nulled first, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvType = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvDate = null;
    target.llOrder = null;
  }
}
