/*
 * Connects ConfirmationCodeInputDialog to its inflated layout. The constructor, reached through
 * ButterKnife.bind, stores the view with id et_code in the code field, and unbind clears that
 * field again.
 */
package com.dorlato.driver.screen.dialogs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class ConfirmationCodeInputDialog_ViewBinding implements Unbinder {

    private ConfirmationCodeInputDialog target;
    @UiThread
    public ConfirmationCodeInputDialog_ViewBinding(ConfirmationCodeInputDialog target, View view) {
        this.target = target;
        target.etCode = Utils.findRequiredViewAsType(view, R.id.et_code, "field 'etCode'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmationCodeInputDialog target = this.target;
        // A second unbind call throws instead of passing silently, because the first call already
        // dropped the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }
        target.etCode = null;
    }
}
