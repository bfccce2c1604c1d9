/*
 * Connects the dialog's annotated fields and click handlers to views in an inflated layout. The
 * constructor looks up each view by id, casts it to the declared type, and routes minus and plus
 * clicks to onMinus and onPlus. unbind reverses this by nulling the fields and removing the
 * listeners. The target and the two clickable views are held between the two calls so that unbind
 * can release them.
 */
package com.dorlato.driver.screen.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class QuantitativePickerDialog_ViewBinding implements Unbinder {
  private QuantitativePickerDialog target;

  /**
   * Kept only so that unbind can remove its click listener. The same applies to viewPlus.
   */
  private View viewMinus;

  private View viewPlus;

  @UiThread
  public QuantitativePickerDialog_ViewBinding(final QuantitativePickerDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_minus, "field 'btnMinus' and method 'onMinus'");
    target.btnMinus = Utils.castView(view, R.id.btn_minus, "field 'btnMinus'", ImageButton.class);
    viewMinus = view;
    // DebouncingOnClickListener drops a click that follows too closely on one already handled, so
    // a fast double tap on minus steps the count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_plus, "field 'btnPlus' and method 'onPlus'");
    target.btnPlus = Utils.castView(view, R.id.btn_plus, "field 'btnPlus'", ImageButton.class);
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlus();
      }
    });
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuantitativePickerDialog target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnMinus = null;
    target.btnPlus = null;
    target.etCount = null;
    target.btnConfirm = null;
    target.tvSummary = null;

    // Removing the listeners drops their references to the dialog held through the anonymous
    // classes.
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
  }
}
