package com.dorlato.driver.screen.base.views;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import com.dorlato.driver.R;

/**
 * Gives every snackbar of the app the same look: white text, action in the accent colour.
 */
public class SnackbarHelper {

    private SnackbarHelper() {
    }

    public static void configSnackbar(Context context, Snackbar snackbar) {
        snackbar.setTextColor(ContextCompat.getColor(context, R.color.white));
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.colorAccent));
    }
}
