/*
 * Connects PhotocontrolInfoFragment's five view fields to views found by id in the given root,
 * failing if any is absent or has another type. unbind nulls those fields and the stored target,
 * and a second unbind throws IllegalStateException.
 */
package com.dorlato.driver.screen.workshiftscreen.photocontrol;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class PhotocontrolInfoFragment_ViewBinding implements Unbinder {
  private PhotocontrolInfoFragment target;

  @UiThread
  public PhotocontrolInfoFragment_ViewBinding(PhotocontrolInfoFragment target, View source) {
    this.target = target;

    // The layout switches in initPassButton and recapture read these fields, so they depend on
    // this lookup having succeeded.
    target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", ConstraintLayout.class);
    target.btnPass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'btnPass'", Button.class);
    target.pBarCapture = Utils.findRequiredViewAsType(source, R.id.pb_capture, "field 'pBarCapture'", ProgressBar.class);
    target.layoutRecapture = Utils.findRequiredViewAsType(source, R.id.layout_recapture, "field 'layoutRecapture'", ConstraintLayout.class);
    // The list is found under rv_review, although the field is named rvCapture.
    target.rvCapture = Utils.findRequiredViewAsType(source, R.id.rv_review, "field 'rvCapture'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotocontrolInfoFragment target = this.target;
    // A null target means the bindings were already cleared, which allows unbind to run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBlank = null;
    target.btnPass = null;
    target.pBarCapture = null;
    target.layoutRecapture = null;
    target.rvCapture = null;
  }
}
