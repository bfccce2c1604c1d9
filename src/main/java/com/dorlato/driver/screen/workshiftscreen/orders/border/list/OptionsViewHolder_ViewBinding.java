/*
 * Finds the six row views by id and assigns them to the holder's fields, then clears them in
 * unbind. findRequiredViewAsType throws if a view is missing or has another type, naming the field
 * in the message.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border.list;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class OptionsViewHolder_ViewBinding implements Unbinder {
  private OptionsViewHolder target;

  @UiThread
  public OptionsViewHolder_ViewBinding(OptionsViewHolder target, View source) {
    this.target = target;

    target.btnMinus = Utils.findRequiredViewAsType(source, R.id.btn_minus, "field 'btnMinus'", ImageButton.class);
    target.btnPlus = Utils.findRequiredViewAsType(source, R.id.btn_plus, "field 'btnPlus'", ImageButton.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.layoutCount = Utils.findRequiredViewAsType(source, R.id.layout_count, "field 'layoutCount'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textView'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_status, "field 'switchCompat'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.btnMinus = null;
    target.btnPlus = null;
    target.etCount = null;
    target.layoutCount = null;
    target.textView = null;
    target.switchCompat = null;
  }
}
