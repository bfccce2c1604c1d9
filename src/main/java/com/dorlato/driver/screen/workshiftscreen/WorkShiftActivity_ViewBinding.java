/*
 * Binds fifteen views from the work-shift activity's layout to its fields and clears them again.
 * The one-argument constructor uses the window's decor view as the search root and hands off to
 * the two-argument constructor, which looks up each view by resource id and checks its type.
 * unbind nulls every field and the stored target, so each binding can be unbound only once.
 */
package com.dorlato.driver.screen.workshiftscreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class WorkShiftActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills; set to null by unbind to mark the binding as
   * cleared.
   */
  private WorkShiftActivity target;

  @UiThread
  public WorkShiftActivity_ViewBinding(WorkShiftActivity target) {
    // The lookups search the whole window, so the activity's content view must already be set when
    // this runs, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkShiftActivity_ViewBinding(WorkShiftActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type stops binding with an
    // exception rather than leaving a null field.
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu_shiftwork, "field 'llMenu'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_work_container, "field 'flContainer'", FrameLayout.class);
    target.flMainMenu1 = Utils.findRequiredViewAsType(source, R.id.fl_mainmenu_1, "field 'flMainMenu1'", FrameLayout.class);
    // This field is bound as a ConstraintLayout, unlike the other main-menu fields, so the layout
    // must declare that id with that type.
    target.flMainMenu2 = Utils.findRequiredViewAsType(source, R.id.fl_mainmenu_2, "field 'flMainMenu2'", ConstraintLayout.class);
    target.flMainMenu4 = Utils.findRequiredViewAsType(source, R.id.fl_mainmenu_4, "field 'flMainMenu4'", FrameLayout.class);
    target.flMainMenu5 = Utils.findRequiredViewAsType(source, R.id.fl_mainmenu_5, "field 'flMainMenu5'", FrameLayout.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", ConstraintLayout.class);
    target.flIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'flIndicator'", FrameLayout.class);
    target.tvIndicatorCount = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicatorCount'", TextView.class);
    target.ivSecMenu2 = Utils.findRequiredViewAsType(source, R.id.iv_sec_menu_2, "field 'ivSecMenu2'", ImageView.class);
    target.ivSocketStatus = Utils.findRequiredViewAsType(source, R.id.iv_socket_status, "field 'ivSocketStatus'", ImageView.class);
    target.ivGpsLevel = Utils.findRequiredViewAsType(source, R.id.iv_gps_level, "field 'ivGpsLevel'", ImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.main_balance, "field 'tvBalance'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.main_currency, "field 'tvCurrency'", TextView.class);
    target.switchPause = Utils.findRequiredViewAsType(source, R.id.switch_pause, "field 'switchPause'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkShiftActivity target = this.target;
    // A second unbind call on the same binding throws here, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so the binding no longer holds the
    // activity once this method returns.
    this.target = null;

    target.llMenu = null;
    target.flContainer = null;
    target.flMainMenu1 = null;
    target.flMainMenu2 = null;
    target.flMainMenu4 = null;
    target.flMainMenu5 = null;
    target.switchLayout = null;
    target.flIndicator = null;
    target.tvIndicatorCount = null;
    target.ivSecMenu2 = null;
    target.ivSocketStatus = null;
    target.ivGpsLevel = null;
    target.tvBalance = null;
    target.tvCurrency = null;
    target.switchPause = null;
  }
}
