/*
 * Binds FakeGpsActivity's three buttons to views in its layout and clears them on unbind. The
 * one-argument constructor searches the activity's window decor view, so it has to run after the
 * layout is set.
 */
package com.dorlato.driver.screen.workshiftscreen.fakegps;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class FakeGpsActivity_ViewBinding implements Unbinder {
  private FakeGpsActivity target;

  @UiThread
  public FakeGpsActivity_ViewBinding(FakeGpsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FakeGpsActivity_ViewBinding(FakeGpsActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if a button id is missing or the view is not a Button, naming
    // the field in the message.
    target.buttonOpenSettings = Utils.findRequiredViewAsType(source, R.id.btn_opensettings, "field 'buttonOpenSettings'", Button.class);
    target.btnCloseShift = Utils.findRequiredViewAsType(source, R.id.btn_close_shift, "field 'btnCloseShift'", Button.class);
    target.btnReloadService = Utils.findRequiredViewAsType(source, R.id.btn_reload_service, "field 'btnReloadService'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeGpsActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonOpenSettings = null;
    target.btnCloseShift = null;
    target.btnReloadService = null;
  }
}
