/*
 * Binds the fragment's four view fields to views looked up by id in the inflated layout, and sets
 * them back to null in unbind. If a lookup finds no view with that id, or a view of another type,
 * it throws an exception naming the field.
 */
package com.dorlato.driver.screen.income.pagerholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorlato.driver.R;

public class IncomePagerFragment_ViewBinding implements Unbinder {
  private IncomePagerFragment target;

  @UiThread
  public IncomePagerFragment_ViewBinding(IncomePagerFragment target, View source) {
    this.target = target;

    target.incomeTabLayout = Utils.findRequiredViewAsType(source, R.id.income_tabs, "field 'incomeTabLayout'", TabLayout.class);
    target.incomePager = Utils.findRequiredViewAsType(source, R.id.incomepager, "field 'incomePager'", ViewPager.class);
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomePagerFragment target = this.target;
    // The first unbind sets target to null, so a second call throws and each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.incomeTabLayout = null;
    target.incomePager = null;
    target.ivExit = null;
    target.ivBack = null;
  }
}
