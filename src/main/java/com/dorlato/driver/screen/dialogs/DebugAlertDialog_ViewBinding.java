/*
 * Connects DebugAlertDialog to its layout. The constructor, reached through ButterKnife.bind,
 * fills linearLayoutOnce with the container whose id is debug_ll. unbind clears that field so the
 * fragment stops holding the view.
 */
package com.dorlato.driver.screen.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class DebugAlertDialog_ViewBinding implements Unbinder {
    private DebugAlertDialog target;

    @UiThread
    public DebugAlertDialog_ViewBinding(DebugAlertDialog target, View source) {
        this.target = target;

        target.linearLayoutOnce =  Utils.findRequiredViewAsType(source, R.id.debug_ll, "field 'linearLayoutOnce'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DebugAlertDialog target = this.target;
        // Unbinding twice throws, because the first call drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayoutOnce = null;
    }
}
