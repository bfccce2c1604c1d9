/*
 * Binds the SOS fragment's tab layout, pager and back button from its inflated view, and on unbind
 * clears those references so the fragment keeps no stale views.
 */
package com.dorlato.driver.screen.workshiftscreen.sos;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorlato.driver.R;

public class SosFragment_ViewBinding implements Unbinder {
  private SosFragment target;

  @UiThread
  public SosFragment_ViewBinding(SosFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.sosTabLayout = Utils.findRequiredViewAsType(source, R.id.sos_tabs, "field 'sosTabLayout'", TabLayout.class);
    target.sosPager = Utils.findRequiredViewAsType(source, R.id.sos_pager, "field 'sosPager'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    this.target = null;

    target.sosTabLayout = null;
    target.sosPager = null;
    target.ivBack = null;
  }
}
