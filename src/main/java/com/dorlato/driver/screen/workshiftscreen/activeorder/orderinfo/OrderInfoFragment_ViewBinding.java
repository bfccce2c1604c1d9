/*
 * Connects the fragment's view fields to the views of its inflated layout, then clears them again.
 * The constructor looks up each id in the source view with a required, typed lookup and writes the
 * result into the target. A missing id or a wrong view type therefore fails at binding time, not
 * at first use. unbind forgets the target and sets every field bound here back to null. It works
 * only once per binding.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.R;

public class OrderInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active. unbind sets it to null so that a second call can tell the
   * bindings are already cleared.
   */
  private OrderInfoFragment target;

  @UiThread
  public OrderInfoFragment_ViewBinding(OrderInfoFragment target, View source) {
    this.target = target;

    target.rvPoints = Utils.findRequiredViewAsType(source, R.id.rv_points, "field 'rvPoints'", RecyclerView.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvOrderData = Utils.findRequiredViewAsType(source, R.id.tv_order_data, "field 'tvOrderData'", TextView.class);
    target.tvClient = Utils.findRequiredViewAsType(source, R.id.tv_client, "field 'tvClient'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The tv_contact view is stored in the field named tvContract, which the fragment uses to open
    // the transport contract.
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContract'", TextView.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
    target.fabSave = Utils.findRequiredViewAsType(source, R.id.fab_save, "field 'fabSave'", FloatingActionButton.class);
    target.btnUpdateCost = Utils.findRequiredViewAsType(source, R.id.btn_change_cost, "field 'btnUpdateCost'", Button.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvOptions = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tvOptions'", TextView.class);
    target.tvSummaryLabel = Utils.findRequiredViewAsType(source, R.id.tv_summary_label, "field 'tvSummaryLabel'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvTariff = Utils.findRequiredViewAsType(source, R.id.tv_tariff, "field 'tvTariff'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tariffView = Utils.findRequiredViewAsType(source, R.id.ll_tariff_view, "field 'tariffView'", ConstraintLayout.class);
    target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", TextView.class);
    // The rv_list id is bound to rvCartList, the list that showCart fills with cart items.
    target.rvCartList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvCartList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoFragment target = this.target;
    // A second unbind on the same binding throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding keeps no hold on the
    // fragment afterwards.
    this.target = null;

    // Nulling each field drops the fragment's references to the old views, so none of them are
    // reached through this fragment after unbind.
    target.rvPoints = null;
    target.llComments = null;
    target.ivBack = null;
    target.tvOrderData = null;
    target.tvClient = null;
    target.tvPhone = null;
    target.tvContract = null;
    target.fabAdd = null;
    target.fabSave = null;
    target.btnUpdateCost = null;
    target.tvComment = null;
    target.tvOptions = null;
    target.tvSummaryLabel = null;
    target.tvSummary = null;
    target.tvTariff = null;
    target.tvQuantity = null;
    target.tvPayment = null;
    target.tariffView = null;
    target.tvCart = null;
    target.rvCartList = null;
  }
}
