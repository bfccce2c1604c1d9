/*
 * Binds WorkShiftFragment's twelve view fields to views found by id under a given root, and clears
 * them again. The constructor looks up each id and throws an exception naming the field if the id
 * is missing or, for typed lookups, the view is of the wrong class. unbind nulls all twelve fields
 * and can run only once per binding.
 */
package com.dorlato.driver.screen.workshiftscreen.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.R;

public class WorkShiftFragment_ViewBinding implements Unbinder {
  private WorkShiftFragment target;

  @UiThread
  public WorkShiftFragment_ViewBinding(WorkShiftFragment target, View source) {
    this.target = target;

    // flParking and flBorderStart are declared as plain View, so they use the untyped lookup; the
    // other fields are cast to their declared classes.
    target.flParking = Utils.findRequiredView(source, R.id.fl_parking, "field 'flParking'");
    target.container = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'container'", FrameLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_workshift_timer, "field 'tvTimer'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_workshift_status, "field 'tvStatus'", TextView.class);
    target.tvParking = Utils.findRequiredViewAsType(source, R.id.tv_workshift_parking, "field 'tvParking'", TextView.class);
    target.flBorderStart = Utils.findRequiredView(source, R.id.fl_border_start, "field 'flBorderStart'");
    target.llParkingRoot = Utils.findRequiredViewAsType(source, R.id.layout_parking_root, "field 'llParkingRoot'", LinearLayout.class);
    target.zoomUp = Utils.findRequiredViewAsType(source, R.id.map_zoom_p, "field 'zoomUp'", FloatingActionButton.class);
    target.zoomDown = Utils.findRequiredViewAsType(source, R.id.map_zoom_m, "field 'zoomDown'", FloatingActionButton.class);
    target.positionButton = Utils.findRequiredViewAsType(source, R.id.map_gps, "field 'positionButton'", FloatingActionButton.class);
    target.trafficButton = Utils.findRequiredViewAsType(source, R.id.map_traffic, "field 'trafficButton'", FloatingActionButton.class);
    target.map3dBtn = Utils.findRequiredViewAsType(source, R.id.map_3d, "field 'map3dBtn'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkShiftFragment target = this.target;
    // A second unbind throws, because the first one cleared target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field of the fragment is null, which is why showStatus and
    // showParking check their field before use.
    target.flParking = null;
    target.container = null;
    target.tvTimer = null;
    target.tvStatus = null;
    target.tvParking = null;
    target.flBorderStart = null;
    target.llParkingRoot = null;
    target.zoomUp = null;
    target.zoomDown = null;
    target.positionButton = null;
    target.trafficButton = null;
    target.map3dBtn = null;
  }
}
