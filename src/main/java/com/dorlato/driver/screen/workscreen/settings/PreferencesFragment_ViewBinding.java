/*
 * Wires a PreferencesFragment to its inflated layout and tears that wiring down again. The
 * constructor looks up each required view in the source view, stores it in the matching fragment
 * field, and then attaches a debounced click listener to the back button that calls the fragment's
 * onBackPressed. unbind is meant to run once after the constructor: it nulls every fragment view
 * field and removes the listener so the fragment no longer holds views, and a second call throws.
 */
package com.dorlato.driver.screen.workscreen.settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class PreferencesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private PreferencesFragment target;

  /**
   * Holds the back button so unbind can remove its click listener, since no fragment field keeps
   * that view.
   */
  private View view2131296625;

  @UiThread
  public PreferencesFragment_ViewBinding(final PreferencesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name in its message if the id is missing
    // or the view has another type, so a layout mismatch surfaces as soon as the binding is built.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // The title id comes from the com.hbb20 library's R class, not from the app's own R.
    target.lTitle = Utils.findRequiredViewAsType(source, com.hbb20.R.id.title, "field 'lTitle'", ConstraintLayout.class);
    target.llNavi = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'llNavi'", LinearLayout.class);
    target.swStartNavi = Utils.findRequiredViewAsType(source, R.id.sw_nav, "field 'swStartNavi'", Switch.class);
    target.llNotifications = Utils.findRequiredViewAsType(source, R.id.ll_notifications, "field 'llNotifications'", LinearLayout.class);
    target.llLang = Utils.findRequiredViewAsType(source, R.id.ll_language, "field 'llLang'", LinearLayout.class);
    target.llDiagnostics = Utils.findRequiredViewAsType(source, R.id.ll_diagnostics, "field 'llDiagnostics'", LinearLayout.class);
    target.llTheme = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'llTheme'", LinearLayout.class);
    target.swTheme = Utils.findRequiredViewAsType(source, R.id.sw_theme, "field 'swTheme'", Switch.class);
    target.llRoutes = Utils.findRequiredViewAsType(source, R.id.ll_routes, "field 'llRoutes'", LinearLayout.class);
    target.llStartNavi = Utils.findRequiredViewAsType(source, R.id.ll_start_navi, "field 'llStartNavi'", LinearLayout.class);
    target.llExpectedOrders = Utils.findRequiredViewAsType(source, R.id.ll_expected_payment, "field 'llExpectedOrders'", LinearLayout.class);
    target.llForcedVolume = Utils.findRequiredViewAsType(source, R.id.ll_forced_volume, "field 'llForcedVolume'", LinearLayout.class);
    target.swForcedVolume = Utils.findRequiredViewAsType(source, R.id.sw_volume, "field 'swForcedVolume'", Switch.class);
    target.llFloatingWindow = Utils.findRequiredViewAsType(source, R.id.ll_show_floating_cost, "field 'llFloatingWindow'", LinearLayout.class);
    target.swFloatingWindow = Utils.findRequiredViewAsType(source, R.id.sw_show_floating_cost, "field 'swFloatingWindow'", Switch.class);
    target.llConfirmStatuses = Utils.findRequiredViewAsType(source, R.id.ll_confirm_required, "field 'llConfirmStatuses'", LinearLayout.class);
    target.swStatusConfirm = Utils.findRequiredViewAsType(source, R.id.sw_confirm_req, "field 'swStatusConfirm'", Switch.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tvVersion'", TextView.class);
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", Button.class);
    target.llPolicyParent = Utils.findRequiredViewAsType(source, R.id.ll_policy_parent, "field 'llPolicyParent'", LinearLayout.class);
    target.llPolicy = Utils.findRequiredViewAsType(source, R.id.ll_policy, "field 'llPolicy'", LinearLayout.class);
    // The quoted text names the bound method and appears only in the error message if the back
    // button is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPressed'");
    view2131296625 = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so rapid taps
    // on back reach onBackPressed once.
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
    PreferencesFragment target = this.target;
    // Target is read and cleared before the fields, so any later unbind call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll = null;
    target.lTitle = null;
    target.llNavi = null;
    target.swStartNavi = null;
    target.llNotifications = null;
    target.llLang = null;
    target.llDiagnostics = null;
    target.llTheme = null;
    target.swTheme = null;
    target.llRoutes = null;
    target.llStartNavi = null;
    target.llExpectedOrders = null;
    target.llForcedVolume = null;
    target.swForcedVolume = null;
    target.llFloatingWindow = null;
    target.swFloatingWindow = null;
    target.llConfirmStatuses = null;
    target.swStatusConfirm = null;
    target.tvVersion = null;
    target.btnReport = null;
    target.llPolicyParent = null;
    target.llPolicy = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the button
    // no longer keeps it reachable.
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
  }
}
