/*
 * Wires the seven view fields of an OrderPointsAdapter.ItemViewHolder to children of its row view
 * and later clears them. The constructor looks up each view by resource id in the source view with
 * Butterknife's Utils.findRequiredViewAsType, which throws if a view is absent or has another
 * class. unbind may run only once, and it nulls every field it set.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class OrderPointsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OrderPointsAdapter.ItemViewHolder target;

  @UiThread
  public OrderPointsAdapter$ItemViewHolder_ViewBinding(OrderPointsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the error that is thrown when the id or the view class
    // does not match.
    target.point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'point'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'textView'", TextView.class);
    target.textComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'textComment'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'textPhone'", TextView.class);
    target.handleView = Utils.findRequiredViewAsType(source, R.id.drag_drop_img, "field 'handleView'", ImageView.class);
    target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm_layout, "field 'llConfirm'", LinearLayout.class);
    target.confirmationStatus = Utils.findRequiredViewAsType(source, R.id.confirm_code_status, "field 'confirmationStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPointsAdapter.ItemViewHolder target = this.target;
    // this.target is nulled before the fields, so a second unbind call reaches this check and
    // throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.point = null;
    target.textView = null;
    target.textComment = null;
    target.textPhone = null;
    target.handleView = null;
    target.llConfirm = null;
    target.confirmationStatus = null;
  }
}
