/*
 * Binds the five view fields of a TripListFragment to views found by id under the given root view,
 * and clears them again in unbind. Each binding can be unbound only once.
 */
package com.dorlato.driver.screen.workshiftscreen.trips;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.base.views.CustomSwipeRefreshLayout;

public class TripListFragment_ViewBinding implements Unbinder {
  private TripListFragment target;

  @UiThread
  public TripListFragment_ViewBinding(TripListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field. fullscreenDialog is looked up untyped, as a plain View.
    target.rvTrips = Utils.findRequiredViewAsType(source, R.id.rv_trips, "field 'rvTrips'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.btnAddTrip = Utils.findRequiredViewAsType(source, R.id.fab_add_trip, "field 'btnAddTrip'", FloatingActionButton.class);
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.fullscreenDialog = Utils.findRequiredView(source, R.id.fullscreen_dialog, "field 'fullscreenDialog'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TripListFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, which is why showTripList checks
    // swipeRefreshLayout before using it.
    target.rvTrips = null;
    target.swipeRefreshLayout = null;
    target.btnAddTrip = null;
    target.ivExit = null;
    target.fullscreenDialog = null;
  }
}
