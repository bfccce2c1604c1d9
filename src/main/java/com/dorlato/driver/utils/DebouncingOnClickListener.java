/*
 * Ignores further clicks for 800 ms after one is accepted; because the flag is static, one click
 * blocks every instance until the posted runnable resets it.
 */
package com.dorlato.driver.utils;

import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.postDelayed(ENABLE_AGAIN, 800);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
