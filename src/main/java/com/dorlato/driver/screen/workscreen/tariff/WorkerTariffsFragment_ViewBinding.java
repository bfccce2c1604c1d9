/*
 * Binds the fragment's four layout views and the exit button click from a root view, and undoes
 * both in unbind. The constructor throws if a required view is missing or has the wrong type. The
 * exit button is kept in a field so unbind can detach its listener.
 */
package com.dorlato.driver.screen.workscreen.tariff;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class WorkerTariffsFragment_ViewBinding implements Unbinder {
  private WorkerTariffsFragment target;

  private View view2131296625;

  @UiThread
  public WorkerTariffsFragment_ViewBinding(final WorkerTariffsFragment target, View source) {
    this.target = target;

    View view;
    target.linearLayoutActive = Utils.findRequiredViewAsType(source, R.id.linearlayout_tariff1, "field 'linearLayoutActive'", LinearLayout.class);
    target.linearLayoutOnce = Utils.findRequiredViewAsType(source, R.id.linearlayout_tariff2, "field 'linearLayoutOnce'", LinearLayout.class);
    target.linearLayoutSub = Utils.findRequiredViewAsType(source, R.id.linearlayout_tariff3, "field 'linearLayoutSub'", LinearLayout.class);
    target.tvEmptyTariff = Utils.findRequiredViewAsType(source, R.id.tv_empty_tariff, "field 'tvEmptyTariff'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageview_fragment_right_button_exit, "method 'onExitPressed'");
    view2131296625 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // calls onExitPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerTariffsFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutActive = null;
    target.linearLayoutOnce = null;
    target.linearLayoutSub = null;
    target.tvEmptyTariff = null;

    view2131296625.setOnClickListener(null);
    view2131296625 = null;
  }
}
