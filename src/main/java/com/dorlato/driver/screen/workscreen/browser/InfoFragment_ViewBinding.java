/*
 * Binds InfoFragment's four view fields to views in a layout and clears them again. The
 * constructor looks each id up in source and fails if a view is absent or, for the typed lookups,
 * of another class. unbind nulls the same fields and may be called only once.
 */
package com.dorlato.driver.screen.workscreen.browser;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  @UiThread
  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.fullScreenDialog = Utils.findRequiredView(source, R.id.full_screen_dialog, "field 'fullScreenDialog'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second unbind throws instead of silently repeating.
    this.target = null;

    target.webView = null;
    target.ivBack = null;
    target.tvLabel = null;
    target.fullScreenDialog = null;
  }
}
