/*
 * Dialog base that runs the subclass's Dagger component setup before BaseDialog inflates the
 * layout, so injected fields are ready inside initializeDialog.
 */
package com.dorlato.driver.screen.base.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DaggerDialog extends BaseDialog {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        initializeDaggerComponent();
        return super.onCreateDialog(savedInstanceState);
    }

    protected abstract void initializeDaggerComponent();
}
