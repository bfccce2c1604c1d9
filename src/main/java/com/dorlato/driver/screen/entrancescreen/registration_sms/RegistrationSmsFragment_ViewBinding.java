/*
 * Binds the fragment's view fields to the views of an inflated layout, and clears them again
 * later. The constructor looks up each id under source and casts the view to the field's type. It
 * fails with an exception naming the field when a view is missing or has another type. unbind
 * nulls every field, so the fragment keeps no views once its layout is gone.
 */
package com.dorlato.driver.screen.entrancescreen.registration_sms;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.base.views.Pinview;

public class RegistrationSmsFragment_ViewBinding implements Unbinder {
  private RegistrationSmsFragment target;

  @UiThread
  public RegistrationSmsFragment_ViewBinding(RegistrationSmsFragment target, View source) {
    this.target = target;

    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edPhone'", EditText.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'nextBtn'", Button.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code_input, "field 'llCode'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone_input, "field 'llPhone'", LinearLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.pinview = Utils.findRequiredViewAsType(source, R.id.pinview, "field 'pinview'", Pinview.class);
    target.resendCode = Utils.findRequiredViewAsType(source, R.id.resend_code, "field 'resendCode'", Button.class);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'sendCode'", ImageButton.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.addition_notice, "field 'llNotice'", LinearLayout.class);
    target.btnRegistration = Utils.findRequiredViewAsType(source, R.id.btn_registration, "field 'btnRegistration'", Button.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
  }

  /**
   * Can run only once: target is cleared first, so a second call throws IllegalStateException
   * instead of clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegistrationSmsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryCodePicker = null;
    target.edPhone = null;
    target.btnBack = null;
    target.nextBtn = null;
    target.llCode = null;
    target.llPhone = null;
    target.description = null;
    target.pinview = null;
    target.resendCode = null;
    target.sendCode = null;
    target.llNotice = null;
    target.btnRegistration = null;
    target.tvNotice = null;
  }
}
