/*
 * Binds WorkActivity's annotated view fields to the views in its layout and clears them again. The
 * constructor looks up each id under a root view and stores the result in the matching field;
 * unbind drops the target and nulls every one of those fields. An instance can be unbound only
 * once.
 */
package com.dorlato.driver.screen.workscreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorlato.driver.R;

public class WorkActivity_ViewBinding implements Unbinder {
  private WorkActivity target;

  @UiThread
  public WorkActivity_ViewBinding(WorkActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkActivity_ViewBinding(WorkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has a
    // different class; the message names the field that failed.
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.llMenuSecond = Utils.findRequiredViewAsType(source, R.id.ll_menu_second, "field 'llMenuSecond'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_work_container, "field 'flContainer'", FrameLayout.class);
    target.sdvPhoto = Utils.findRequiredViewAsType(source, R.id.sdv_photo, "field 'sdvPhoto'", SimpleDraweeView.class);
    target.sdvPhotoMain = Utils.findRequiredViewAsType(source, R.id.sdv_photo_main, "field 'sdvPhotoMain'", SimpleDraweeView.class);
    target.tvWorkerName = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tvWorkerName'", TextView.class);
    target.ivSecMenu3 = Utils.findRequiredViewAsType(source, R.id.iv_sec_menu_3, "field 'ivSecMenu3'", ImageView.class);
    target.flMainMenu1 = Utils.findRequiredViewAsType(source, R.id.fl_mainmenu_1, "field 'flMainMenu1'", FrameLayout.class);
    target.flMainMenu2 = Utils.findRequiredViewAsType(source, R.id.fl_mainmenu_2, "field 'flMainMenu2'", FrameLayout.class);
    target.flMainMenu3 = Utils.findRequiredViewAsType(source, R.id.fl_mainmenu_3, "field 'flMainMenu3'", FrameLayout.class);
    target.flMainMenu4 = Utils.findRequiredViewAsType(source, R.id.fl_mainmenu_4, "field 'flMainMenu4'", FrameLayout.class);
    target.flMainMenu5 = Utils.findRequiredViewAsType(source, R.id.fl_mainmenu_5, "field 'flMainMenu5'", FrameLayout.class);
    // The rlSecondMenu fields are declared as plain View, so these lookups only check that the
    // view exists and do no cast.
    target.rlSecondMenu1 = Utils.findRequiredView(source, R.id.rl_second_menu_1, "field 'rlSecondMenu1'");
    target.rlSecondMenu2 = Utils.findRequiredView(source, R.id.rl_second_menu_2, "field 'rlSecondMenu2'");
    target.rlSecondMenu3 = Utils.findRequiredView(source, R.id.rl_second_menu_3, "field 'rlSecondMenu3'");
    target.rlSecondMenu4 = Utils.findRequiredView(source, R.id.rl_second_menu_4, "field 'rlSecondMenu4'");
    target.rlSecondMenu5 = Utils.findRequiredView(source, R.id.rl_second_menu_5, "field 'rlSecondMenu5'");
    target.rlSecondMenu6 = Utils.findRequiredView(source, R.id.rl_second_menu_6, "field 'rlSecondMenu6'");
    target.rlSecondMenu7 = Utils.findRequiredView(source, R.id.rl_second_menu_7, "field 'rlSecondMenu7'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later code that touches them fails;
    // unbinding belongs with teardown.
    target.llMenu = null;
    target.llMenuSecond = null;
    target.flContainer = null;
    target.sdvPhoto = null;
    target.sdvPhotoMain = null;
    target.tvWorkerName = null;
    target.ivSecMenu3 = null;
    target.flMainMenu1 = null;
    target.flMainMenu2 = null;
    target.flMainMenu3 = null;
    target.flMainMenu4 = null;
    target.flMainMenu5 = null;
    target.rlSecondMenu1 = null;
    target.rlSecondMenu2 = null;
    target.rlSecondMenu3 = null;
    target.rlSecondMenu4 = null;
    target.rlSecondMenu5 = null;
    target.rlSecondMenu6 = null;
    target.rlSecondMenu7 = null;
  }
}
