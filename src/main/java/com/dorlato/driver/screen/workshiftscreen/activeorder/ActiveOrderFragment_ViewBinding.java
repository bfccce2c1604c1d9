/*
 * Connects the views of an inflated active-order layout to the matching fields of an
 * ActiveOrderFragment through Butter Knife. The constructor looks up every view by id under the
 * given root and stores it in the fragment. unbind later clears the same fields so the fragment
 * stops referencing those views. Each field bound in the constructor is nulled again in unbind, so
 * adding a binding takes a line in both places.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class ActiveOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private ActiveOrderFragment target;

  /**
   * Must run on the UI thread; source is the root view under which every id below is searched.
   */
  @UiThread
  public ActiveOrderFragment_ViewBinding(ActiveOrderFragment target, View source) {
    this.target = target;

    // Every lookup is required: if an id is absent under source, or the view found is not of the
    // requested class, the Butter Knife helper throws. The quoted string names the field in that
    // error message.
    target.tvDisTitle = Utils.findRequiredViewAsType(source, R.id.tv_dis_title, "field 'tvDisTitle'", TextView.class);
    target.tvTariff = Utils.findRequiredViewAsType(source, R.id.tv_tariff, "field 'tvTariff'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvTimeAll = Utils.findRequiredViewAsType(source, R.id.tv_time_all, "field 'tvTimeAll'", TextView.class);
    target.tvTimeWait = Utils.findRequiredViewAsType(source, R.id.tv_time_wait, "field 'tvTimeWait'", TextView.class);
    target.tvNextLabel = Utils.findRequiredViewAsType(source, R.id.tv_next_label, "field 'tvNextLabel'", TextView.class);
    target.tvDisAll = Utils.findRequiredViewAsType(source, R.id.tv_dis_all, "field 'tvDisAll'", TextView.class);
    target.tvCost1 = Utils.findRequiredViewAsType(source, R.id.tv_cost1, "field 'tvCost1'", TextView.class);
    target.tvCost2 = Utils.findRequiredViewAsType(source, R.id.tv_cost2, "field 'tvCost2'", TextView.class);
    target.tvCurr = Utils.findRequiredViewAsType(source, R.id.tv_curr, "field 'tvCurr'", TextView.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_step, "field 'btnPause'", Button.class);
    target.btnStop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btnStop'", Button.class);
    // Bound without a class check; the lookup yields a plain View, so these fields are declared
    // with a View-compatible type.
    target.llNavi = Utils.findRequiredView(source, R.id.ll_navi_container, "field 'llNavi'");
    target.llInfo = Utils.findRequiredView(source, R.id.ll_info_container, "field 'llInfo'");
    target.llCall = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall'");
    target.llCancel = Utils.findRequiredView(source, R.id.ll_cancel_container, "field 'llCancel'");
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next_container, "field 'llNext'", LinearLayout.class);
    target.pBarNext = Utils.findRequiredViewAsType(source, R.id.pBar_next, "field 'pBarNext'", ProgressBar.class);
    target.tvPriceNotify = Utils.findRequiredViewAsType(source, R.id.tv_price_notify, "field 'tvPriceNotify'", TextView.class);
    target.priceFrame = Utils.findRequiredViewAsType(source, R.id.ll_price_frame, "field 'priceFrame'", LinearLayout.class);
    target.llAddresses = Utils.findRequiredViewAsType(source, R.id.ll_addresses, "field 'llAddresses'", LinearLayout.class);
    target.llTime = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llWait = Utils.findRequiredView(source, R.id.ll_wait, "field 'llWait'");
    target.ibUp = Utils.findRequiredView(source, R.id.ib_up, "field 'ibUp'");
    target.ibDown = Utils.findRequiredView(source, R.id.ib_down, "field 'ibDown'");
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  /**
   * Per CallSuper, any subclass that overrides this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActiveOrderFragment target = this.target;
    // Unbinding twice is an error: the first call nulls target, so a second call reaches this
    // throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked released, while the nulling below works
    // through the local copy.
    this.target = null;

    target.tvDisTitle = null;
    target.tvTariff = null;
    target.tvPayment = null;
    target.tvTimeAll = null;
    target.tvTimeWait = null;
    target.tvNextLabel = null;
    target.tvDisAll = null;
    target.tvCost1 = null;
    target.tvCost2 = null;
    target.tvCurr = null;
    target.btnPause = null;
    target.btnStop = null;
    target.llNavi = null;
    target.llInfo = null;
    target.llCall = null;
    target.llCancel = null;
    target.llNext = null;
    target.pBarNext = null;
    target.tvPriceNotify = null;
    target.priceFrame = null;
    target.llAddresses = null;
    target.llTime = null;
    target.llWait = null;
    target.ibUp = null;
    target.ibDown = null;
    target.tvAddress = null;
  }
}
