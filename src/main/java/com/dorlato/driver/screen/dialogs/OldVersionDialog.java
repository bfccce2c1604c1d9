package com.dorlato.driver.screen.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dorlato.driver.R;

/**
 * Tells the user the installed version is too old and offers the store listing for an update.
 */
public class OldVersionDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getString(R.string.error_old_version))
                .setPositiveButton(getString(R.string.btn_update), (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Built from this app's own package name, so the listing opened is always the
                    // running app's.
                    intent.setData(Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // No app on this device can open the store listing.
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.btn_close), (dialog, which) -> {
                    dialog.dismiss();
                }).create();
    }
}
