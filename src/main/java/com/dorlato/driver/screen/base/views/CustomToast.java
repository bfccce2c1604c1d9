package com.dorlato.driver.screen.base.views;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages shown from places that have no BaseActivity/BaseFragment at hand.
 */
public class CustomToast {

    private CustomToast() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
