/*
 * Connects OrderMapFragment's seven view fields to views in the inflated layout. The constructor
 * lets the superclass bind its own views first, then looks up each id with findRequiredViewAsType,
 * which throws when a view is missing or of the wrong type. unbind nulls the same fields before
 * the superclass clears its own, so the fragment holds no views after teardown.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.base.maps.yandex.YandexMapFragment_ViewBinding;
import com.yandex.mapkit.mapview.MapView;

public class OrderMapFragment_ViewBinding extends YandexMapFragment_ViewBinding {
  private OrderMapFragment target;

  /**
   * Must run on the UI thread with the fragment's root view as source.
   */
  @UiThread
  public OrderMapFragment_ViewBinding(OrderMapFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.zoomUp = Utils.findRequiredViewAsType(source, R.id.map_zoom_p, "field 'zoomUp'", FloatingActionButton.class);
    target.zoomDown = Utils.findRequiredViewAsType(source, R.id.map_zoom_m, "field 'zoomDown'", FloatingActionButton.class);
    target.positionButton = Utils.findRequiredViewAsType(source, R.id.map_gps, "field 'positionButton'", FloatingActionButton.class);
    target.trafficButton = Utils.findRequiredViewAsType(source, R.id.map_traffic, "field 'trafficButton'", FloatingActionButton.class);
    target.map3dBtn = Utils.findRequiredViewAsType(source, R.id.map_3d, "field 'map3dBtn'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    OrderMapFragment target = this.target;
    // The target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.ivBack = null;
    target.zoomUp = null;
    target.zoomDown = null;
    target.positionButton = null;
    target.trafficButton = null;
    target.map3dBtn = null;

    super.unbind();
  }
}
