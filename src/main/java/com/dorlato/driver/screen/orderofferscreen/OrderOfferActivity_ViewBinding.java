/*
 * Finds each view the order offer screen needs by its layout id and assigns it to the matching
 * field of the activity, then clears those fields again on unbind. The binding's only state is the
 * activity it holds. The constructor must run after the layout is in place, and unbind may run
 * only once. Between the two calls the activity's view fields are non-null, and after unbind they
 * are all null.
 */
package com.dorlato.driver.screen.orderofferscreen;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorlato.driver.R;

public class OrderOfferActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it so that a second unbind can be
   * detected.
   */
  private OrderOfferActivity target;

  /**
   * Searches the whole window decor view, so the activity's content view must already be set;
   * otherwise the first lookup finds nothing and throws.
   */
  @UiThread
  public OrderOfferActivity_ViewBinding(OrderOfferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is missing under source or the view is not
   * of the requested class, and the quoted field name appears in that message. Fields assigned
   * before a failing lookup stay set.
   */
  @UiThread
  public OrderOfferActivity_ViewBinding(OrderOfferActivity target, View source) {
    this.target = target;

    target.rvParams = Utils.findRequiredViewAsType(source, R.id.rv_chips, "field 'rvParams'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_offer_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_order_offer_time, "field 'tvTime'", TextView.class);
    target.tvDis = Utils.findRequiredViewAsType(source, R.id.tv_order_offer_dis, "field 'tvDis'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvFix = Utils.findRequiredViewAsType(source, R.id.tv_sum_type, "field 'tvFix'", TextView.class);
    target.tvClient = Utils.findRequiredViewAsType(source, R.id.tv_client, "field 'tvClient'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Holds the ViewStub itself; once the stub is inflated it is replaced in the hierarchy, and
    // this reference no longer points at a displayed view.
    target.customArrivalTime = Utils.findRequiredViewAsType(source, R.id.item_arrival_custom, "field 'customArrivalTime'", ViewStub.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.llAddresses = Utils.findRequiredViewAsType(source, R.id.ll_addresses, "field 'llAddresses'", LinearLayout.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
    target.llBtnsTime = Utils.findRequiredViewAsType(source, R.id.ll_btns_time, "field 'llBtnsTime'", LinearLayout.class);
    // scView and fullscreenDialog are looked up without a class check, so any kind of view at
    // these ids binds without error.
    target.scView = Utils.findRequiredView(source, R.id.sv_order, "field 'scView'");
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    target.fullscreenDialog = Utils.findRequiredView(source, R.id.fullscreen_dialog, "field 'fullscreenDialog'");
    target.bottomButtons = Utils.findRequiredViewAsType(source, R.id.ll_menu_offer, "field 'bottomButtons'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvOptions = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tvOptions'", TextView.class);
    target.sdvMap = Utils.findRequiredViewAsType(source, R.id.sdv_map, "field 'sdvMap'", SimpleDraweeView.class);
    // The five arrival text views map one-to-one to tv_arrival_1 through tv_arrival_5; adding a
    // sixth needs a field, a lookup here and a null-out in unbind.
    target.tvArrival1 = Utils.findRequiredViewAsType(source, R.id.tv_arrival_1, "field 'tvArrival1'", TextView.class);
    target.tvArrival2 = Utils.findRequiredViewAsType(source, R.id.tv_arrival_2, "field 'tvArrival2'", TextView.class);
    target.tvArrival3 = Utils.findRequiredViewAsType(source, R.id.tv_arrival_3, "field 'tvArrival3'", TextView.class);
    target.tvArrival4 = Utils.findRequiredViewAsType(source, R.id.tv_arrival_4, "field 'tvArrival4'", TextView.class);
    target.tvArrival5 = Utils.findRequiredViewAsType(source, R.id.tv_arrival_5, "field 'tvArrival5'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_client_rating, "field 'tvRating'", TextView.class);
    target.llRating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'llRating'", LinearLayout.class);
    target.clientRating = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'clientRating'", RatingBar.class);
    target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", TextView.class);
    target.rvCartList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvCartList'", RecyclerView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so the base fields
   * still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderOfferActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // activity even while the activity is still alive.
    this.target = null;

    // Every field set in the constructor is nulled here, so the views can be garbage-collected
    // while the activity object lives on; a field bound above but left out here would keep its
    // view alive.
    target.rvParams = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvDis = null;
    target.tvSummary = null;
    target.tvFix = null;
    target.tvClient = null;
    target.tvPhone = null;
    target.customArrivalTime = null;
    target.tvTimer = null;
    target.llAddresses = null;
    target.llComments = null;
    target.llOptions = null;
    target.llBtnsTime = null;
    target.scView = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.btnClose = null;
    target.fullscreenDialog = null;
    target.bottomButtons = null;
    target.tvComment = null;
    target.tvOptions = null;
    target.sdvMap = null;
    target.tvArrival1 = null;
    target.tvArrival2 = null;
    target.tvArrival3 = null;
    target.tvArrival4 = null;
    target.tvArrival5 = null;
    target.tvDate = null;
    target.tvRating = null;
    target.llRating = null;
    target.clientRating = null;
    target.tvCart = null;
    target.rvCartList = null;
  }
}
