/*
 * Looks up the five row views by id in the given source and assigns them to the holder's fields,
 * failing if any is missing or has another type. unbind clears those fields and may run only once;
 * a second call throws IllegalStateException.
 */
package com.dorlato.driver.screen.workshiftscreen.parking.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class ParkingViewHolder_ViewBinding implements Unbinder {
  private ParkingViewHolder target;

  @UiThread
  public ParkingViewHolder_ViewBinding(ParkingViewHolder target, View source) {
    this.target = target;

    target.tvParkingName = Utils.findRequiredViewAsType(source, R.id.tv_parking_name, "field 'tvParkingName'", TextView.class);
    target.tvCountOfItems = Utils.findRequiredViewAsType(source, R.id.tv_items_count, "field 'tvCountOfItems'", TextView.class);
    target.tvQueuePosition = Utils.findRequiredViewAsType(source, R.id.tv_queue_position, "field 'tvQueuePosition'", TextView.class);
    target.tvToQueue = Utils.findRequiredViewAsType(source, R.id.tv_to_queue, "field 'tvToQueue'", TextView.class);
    // The queue control is looked up as an ImageButton, so a different widget under btn_to_queue
    // makes construction fail.
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.btn_to_queue, "field 'layoutBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingViewHolder target = this.target;
    // The target field also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParkingName = null;
    target.tvCountOfItems = null;
    target.tvQueuePosition = null;
    target.tvToQueue = null;
    target.layoutBtn = null;
  }
}
