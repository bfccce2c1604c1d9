/*
 * Connects ExperimentalOptionsDialog to its layout. The constructor, reached through
 * ButterKnife.bind, assigns swReminder, seekBar and tvMode from the views with ids sw_reminder,
 * seekBar and tv_gps_mode, and unbind clears all three. The dialog's listeners and updateSeekState
 * read these fields, so they work only between binding and unbinding.
 */
package com.dorlato.driver.screen.dialogs;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class ExperimentalOptionsDialog_ViewBinding implements Unbinder {

    private ExperimentalOptionsDialog target;

    @UiThread
    public ExperimentalOptionsDialog_ViewBinding(ExperimentalOptionsDialog target, View view) {
        this.target = target;

        target.swReminder = Utils.findRequiredViewAsType(view, R.id.sw_reminder, "field 'swReminder'", Switch.class);
        target.seekBar = Utils.findRequiredViewAsType(view, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.tvMode = Utils.findRequiredViewAsType(view, R.id.tv_gps_mode, "field 'tvMode'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExperimentalOptionsDialog target = this.target;
        // A second unbind throws, because the first call already dropped the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        target.swReminder = null;
        target.seekBar = null;
        target.tvMode = null;
    }
}
