/*
 * ButterKnife binding that fills the fragment's button and label fields from the inflated view and
 * clears them again on unbind.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.sosbutton;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.R;

public class SosButtonFragment_ViewBinding implements Unbinder {
  private SosButtonFragment target;

  @UiThread
  public SosButtonFragment_ViewBinding(SosButtonFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is missing or the view has
    // another type.
    target.sosButton = Utils.findRequiredViewAsType(source, R.id.fab_sos, "field 'sosButton'", FloatingActionButton.class);
    target.tvSos = Utils.findRequiredViewAsType(source, R.id.sos_text, "field 'tvSos'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SosButtonFragment target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sosButton = null;
    target.tvSos = null;
  }
}
