/*
 * Connects OptionsDialogFragment's title, list and confirm-button fields to the layout given to
 * ButterKnife.bind, and clears them again. Each lookup requires the id to exist with the expected
 * view type. unbind nulls the three fields and throws if it is called a second time.
 */
package com.dorlato.driver.screen.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class OptionsDialogFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the fields were already released.
     */
    private OptionsDialogFragment target;

    @UiThread
    public OptionsDialogFragment_ViewBinding(OptionsDialogFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.opt_list, "field 'rvOptions'", RecyclerView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.opt_confirm, "field 'confirmButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionsDialogFragment t = this.target;
        // A repeated unbind throws instead of silently doing nothing.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.tvTitle = null;
        t.rvOptions = null;
        t.confirmButton = null;
    }
}
