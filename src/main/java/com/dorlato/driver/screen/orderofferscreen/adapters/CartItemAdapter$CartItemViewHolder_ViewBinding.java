/*
 * Fills the five text fields of a cart-row holder with views looked up by id in the given row
 * view, and sets them back to null on unbind. The constructor must run first. unbind can run only
 * once, because it clears the target reference before the fields and a second call then throws.
 */
package com.dorlato.driver.screen.orderofferscreen.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class CartItemAdapter$CartItemViewHolder_ViewBinding implements Unbinder {
  private CartItemAdapter.CartItemViewHolder target;

  @UiThread
  public CartItemAdapter$CartItemViewHolder_ViewBinding(CartItemAdapter.CartItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row view, and the error message names the
    // field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_cart_item_name, "field 'tvName'", TextView.class);
    target.tvVariant = Utils.findRequiredViewAsType(source, R.id.tv_variant, "field 'tvVariant'", TextView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvCount'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cart_item_cost, "field 'tvCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartItemAdapter.CartItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvVariant = null;
    target.tvOption = null;
    target.tvCount = null;
    target.tvCost = null;
  }
}
