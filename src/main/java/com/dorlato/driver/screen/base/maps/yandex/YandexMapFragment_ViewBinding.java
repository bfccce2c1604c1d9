/*
 * Binds the map fragment's MapView from an inflated layout and clears it again on unbind. The
 * constructor sets the field, and unbind may run only once per binding.
 */
package com.dorlato.driver.screen.base.maps.yandex;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;
import com.yandex.mapkit.mapview.MapView;

public class YandexMapFragment_ViewBinding implements Unbinder {
  private YandexMapFragment target;

  @UiThread
  public YandexMapFragment_ViewBinding(YandexMapFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or if the view found is not a MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YandexMapFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the fragment's reference to the view.
    target.mapView = null;
  }
}
