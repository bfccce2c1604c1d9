/*
 * Connects MainWorkFragment's @BindView fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in source and assigns it to the matching field;
 * ButterKnife's findRequired* helpers throw when a view is missing or has the wrong type. unbind
 * nulls every one of those fields and the stored target. After that the fragment must not use the
 * fields, and a second unbind throws.
 */
package com.dorlato.driver.screen.workscreen.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorlato.driver.R;

public class MainWorkFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live; unbind sets it to null to mark them as cleared.
   */
  private MainWorkFragment target;

  @UiThread
  public MainWorkFragment_ViewBinding(MainWorkFragment target, View source) {
    this.target = target;

    // Uses the untyped lookup because fullscreenDialog is declared as a plain View, while every
    // other field is checked against its class.
    target.fullscreenDialog = Utils.findRequiredView(source, R.id.fullscreen_dialog, "field 'fullscreenDialog'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.tvTariff = Utils.findRequiredViewAsType(source, R.id.tv_tariff, "field 'tvTariff'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.llProf = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llProf'", LinearLayout.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.llTariff = Utils.findRequiredViewAsType(source, R.id.ll_tariff, "field 'llTariff'", LinearLayout.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_work, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.serviceImage = Utils.findRequiredViewAsType(source, R.id.sdv_work, "field 'serviceImage'", SimpleDraweeView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start_work, "field 'btnStart'", Button.class);
    target.pBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'pBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainWorkFragment target = this.target;
    // Calling unbind twice is an error, not a no-op, because the first call has already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any fragment code that reaches these fields without a null check throws
    // NullPointerException; the show* methods catch it in their try blocks.
    target.fullscreenDialog = null;
    target.scrollView = null;
    target.tvCity = null;
    target.tvPosition = null;
    target.tvCar = null;
    target.tvTariff = null;
    target.tvBalance = null;
    target.tvCompanyName = null;
    target.llCity = null;
    target.llProf = null;
    target.llCar = null;
    target.llTariff = null;
    target.llBalance = null;
    target.swipeRefreshLayout = null;
    target.serviceImage = null;
    target.btnStart = null;
    target.pBar = null;
  }
}
