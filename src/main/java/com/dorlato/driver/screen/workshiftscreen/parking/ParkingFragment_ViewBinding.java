/*
 * Looks up the fragment's four annotated views by id in the inflated layout and assigns them to
 * its fields, then clears them again on unbind.
 */
package com.dorlato.driver.screen.workshiftscreen.parking;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class ParkingFragment_ViewBinding implements Unbinder {
  private ParkingFragment target;

  @UiThread
  public ParkingFragment_ViewBinding(ParkingFragment target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, when the id is missing or the view has
    // another type, so the layout must contain all four.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_parking, "field 'recyclerView'", RecyclerView.class);
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.pFullDialog = Utils.findRequiredView(source, R.id.p_full_dialog, "field 'pFullDialog'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of silently repeating.
    ParkingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without holding on to it.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.ivExit = null;
    target.pFullDialog = null;
  }
}
