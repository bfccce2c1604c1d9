/*
 * Points the holder's single text field at the tv_item view of the given row and sets it to null
 * on unbind. A second unbind throws, because the target reference is cleared on the first one.
 */
package com.dorlato.driver.screen.orderofferscreen.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class OrderParamsViewHolder_ViewBinding implements Unbinder {
  private OrderParamsViewHolder target;

  @UiThread
  public OrderParamsViewHolder_ViewBinding(OrderParamsViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderParamsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
