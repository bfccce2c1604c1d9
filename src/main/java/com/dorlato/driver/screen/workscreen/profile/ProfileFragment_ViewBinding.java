/*
 * Binds the profile layout's views to ProfileFragment's fields and clears them again. The
 * constructor looks up each id under source and stores the view in the matching field. unbind
 * nulls every field and the target reference, so one binding can be released exactly once.
 */
package com.dorlato.driver.screen.workscreen.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Butter Knife throws IllegalStateException naming the field when an id is missing or the view
    // has another type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_profile_close, "field 'ivClose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tvName'", TextView.class);
    target.tvCallsign = Utils.findRequiredViewAsType(source, R.id.tv_profile_callsign, "field 'tvCallsign'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_profile_phone, "field 'tvPhone'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_profile_city, "field 'tvCity'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_profile_car, "field 'tvCar'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_profile_balance, "field 'tvBalance'", TextView.class);
    // llDocuments is a plain View, so any view type with this id is accepted.
    target.llDocuments = Utils.findRequiredView(source, R.id.ll_profile_documents, "field 'llDocuments'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvName = null;
    target.tvCallsign = null;
    target.tvPhone = null;
    target.tvCity = null;
    target.tvCar = null;
    target.tvBalance = null;
    target.llDocuments = null;
  }
}
