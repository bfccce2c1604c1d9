/*
 * Butter Knife view binding for the inspection activity. Its constructor looks up each annotated
 * id under the given root view and stores the typed view in the activity's matching field. unbind
 * nulls all those fields and may be called only once.
 */
package com.dorlato.driver.screen.photocontrol;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.R;

public class CarInspectionActivity_ViewBinding implements Unbinder {
  private CarInspectionActivity target;

  @UiThread
  public CarInspectionActivity_ViewBinding(CarInspectionActivity target) {
    // With no root given, the window's decor view is used, so the lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarInspectionActivity_ViewBinding(CarInspectionActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception whose message includes the quoted field description when
    // the id is missing or the view has another type, so all twelve views must exist in the
    // layout.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_capture, "field 'fab'", FloatingActionButton.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'preview'", SurfaceView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.layout_frame, "field 'frame'", ConstraintLayout.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.layout_gallery, "field 'gallery'", RelativeLayout.class);
    target.lightLabel = Utils.findRequiredViewAsType(source, R.id.light_label, "field 'lightLabel'", TextView.class);
    target.tvCapture = Utils.findRequiredViewAsType(source, R.id.tv_capture, "field 'tvCapture'", TextView.class);
    target.lightBtn = Utils.findRequiredViewAsType(source, R.id.btn_light, "field 'lightBtn'", LinearLayout.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.frame_image, "field 'ivFrame'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'tvName'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.pbCapture = Utils.findRequiredViewAsType(source, R.id.pbar_capture, "field 'pbCapture'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInspectionActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call reaches the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.fab = null;
    target.preview = null;
    target.frame = null;
    target.gallery = null;
    target.lightLabel = null;
    target.tvCapture = null;
    target.lightBtn = null;
    target.ivFrame = null;
    target.tvName = null;
    target.btnSend = null;
    target.pbCapture = null;
    target.recyclerView = null;
  }
}
