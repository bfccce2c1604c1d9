/*
 * Binds the fragment's view fields to views found by id in the given layout root, and clears them
 * again on unbind. The constructor looks up each of the eight views as a required view of a fixed
 * type, and unbind nulls those same eight fields.
 */
package com.dorlato.driver.screen.entrancescreen.registration_short;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class RegistrationShortFragment_ViewBinding implements Unbinder {
  private RegistrationShortFragment target;

  @UiThread
  public RegistrationShortFragment_ViewBinding(RegistrationShortFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", AppCompatEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", AppCompatEditText.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.addition_notice, "field 'llNotice'", LinearLayout.class);
    target.btnRegistration = Utils.findRequiredViewAsType(source, R.id.btn_registration, "field 'btnRegistration'", Button.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationShortFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSign = null;
    target.etPassword = null;
    target.btnBack = null;
    target.btnSave = null;
    target.llNotice = null;
    target.btnRegistration = null;
    target.tvNotice = null;
    target.tvVersion = null;
  }
}
