/*
 * Attaches the fragment's view fields to views found in an inflated layout, wires the back arrow's
 * click to the fragment, and undoes both on unbind. The constructor looks up each view by resource
 * id, casts it to the widget type the field expects, and assigns it straight into the fragment's
 * package-visible fields. unbind() nulls those fields and detaches the click listener, and it can
 * run only once per binding.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hbb20.CountryCodePicker;
import com.dorlato.driver.R;

public class BorderFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; unbind() sets it to null, which is how a second unbind
   * call is detected.
   */
  private BorderFragment target;

  /**
   * The back-arrow view is kept here only so unbind() can remove its click listener.
   */
  private View view2131296621;

  @UiThread
  public BorderFragment_ViewBinding(final BorderFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: Butter Knife throws at bind time if the id is missing or the view
    // has another type, and the quoted text names the field in that error.
    target.pAddressBar = Utils.findRequiredViewAsType(source, R.id.p_bar_call_cost, "field 'pAddressBar'", ProgressBar.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ScrollView.class);
    target.pFullDialog = Utils.findRequiredView(source, R.id.p_full_dialog, "field 'pFullDialog'");
    target.llSummary = Utils.findRequiredViewAsType(source, R.id.layout_summary, "field 'llSummary'", LinearLayout.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.btnAddress = Utils.findRequiredViewAsType(source, R.id.button_add_address, "field 'btnAddress'", FloatingActionButton.class);
    target.codePicker = Utils.findRequiredViewAsType(source, R.id.code_picker, "field 'codePicker'", CountryCodePicker.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.rvBorder = Utils.findRequiredViewAsType(source, R.id.rv_border, "field 'rvBorder'", RecyclerView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'layoutTitle'", FrameLayout.class);
    target.tvTariff = Utils.findRequiredViewAsType(source, R.id.tv_tariff, "field 'tvTariff'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    target.tvEmptyPoint = Utils.findRequiredViewAsType(source, R.id.tv_empty_point, "field 'tvEmptyPoint'", TextView.class);
    target.startBorderBtn = Utils.findRequiredViewAsType(source, R.id.btn_start_work, "field 'startBorderBtn'", Button.class);
    target.pBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'pBar'", ProgressBar.class);
    target.optionsBtn = Utils.findRequiredViewAsType(source, R.id.add_opt_btn, "field 'optionsBtn'", Button.class);
    target.shimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'shimmer'", ShimmerFrameLayout.class);
    // The back arrow is not stored in any fragment field; it exists here only to carry the
    // onBackPressed click binding.
    view = Utils.findRequiredView(source, R.id.arrow_back_iv, "method 'onBackPressed'");
    view2131296621 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier click is
    // still being handled, so a quick double tap calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BorderFragment target = this.target;
    // A second unbind() finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pAddressBar = null;
    target.root = null;
    target.pFullDialog = null;
    target.llSummary = null;
    target.tvSummary = null;
    target.btnAddress = null;
    target.codePicker = null;
    target.etPhone = null;
    target.rvBorder = null;
    target.layoutTitle = null;
    target.tvTariff = null;
    target.indicator = null;
    target.tvEmptyPoint = null;
    target.startBorderBtn = null;
    target.pBar = null;
    target.optionsBtn = null;
    target.shimmer = null;

    // Detaching the listener drops the anonymous listener's captured fragment, so the view no
    // longer refers to it after unbinding.
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
  }
}
