/*
 * Connects TariffViewFragment's fields and click handlers to an inflated layout, and clears them
 * again on unbind. The constructor looks up each bound view by id and fails if one is missing or
 * has the wrong type. It then attaches debounced click listeners to the back and exit buttons, and
 * keeps those two buttons so unbind can detach their listeners. unbind may be called only once.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class TariffViewFragment_ViewBinding implements Unbinder {
  private TariffViewFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view7f09016d;

  private View view7f090171;

  @UiThread
  public TariffViewFragment_ViewBinding(final TariffViewFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_tariff_name, "field 'tvName'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.layout_city, "field 'llCity'", LinearLayout.class);
    target.tvTrack = Utils.findRequiredViewAsType(source, R.id.tv_track, "field 'tvTrack'", TextView.class);
    target.llTrack = Utils.findRequiredViewAsType(source, R.id.layout_track, "field 'llTrack'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // The title is looked up with an id from the com.hbb20 library's R class, so the layout must
    // contain a ConstraintLayout with that id.
    target.lTitle = Utils.findRequiredViewAsType(source, com.hbb20.R.id.title, "field 'lTitle'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view7f09016d = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a quick double tap runs onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClickExit'");
    view7f090171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TariffViewFragment target = this.target;
    // A second call throws IllegalStateException, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCity = null;
    target.llCity = null;
    target.tvTrack = null;
    target.llTrack = null;
    target.scroll = null;
    target.lTitle = null;

    // Removing the listeners stops a click on a button that is still around from reaching a
    // fragment whose views have been cleared.
    view7f09016d.setOnClickListener(null);
    view7f09016d = null;
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
  }
}
