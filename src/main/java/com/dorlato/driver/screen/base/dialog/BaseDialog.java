/*
 * Base for dialog fragments that inflate their own layout, let a subclass build the Dialog, and
 * reapply the stored language and theme each time the dialog resumes. onCreateDialog creates the
 * preferences store that onResume reads, so onResume depends on onCreateDialog having run first.
 */
package com.dorlato.driver.screen.base.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorlato.driver.R;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.AppPreferences;

import java.util.Locale;

public abstract class BaseDialog extends DialogFragment {
    /**
     * Main-looper handler for subclasses that post work to the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    private AppPreferences appPreferences;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent, because the dialog's content view has none at this point.
        @SuppressLint("InflateParams") View view = inflater.inflate(layoutResId(), null);
        appPreferences = new AppPreferences(getActivity());

        return initializeDialog(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty stored language leaves the locale as it is.
        if (appPreferences.getText("favorite_lang").length() > 0) {
            Locale locale = null;
            // Values longer than two characters are split on '_' into language and country, so
            // "pt_BR" gives language pt and country BR; shorter values are used as a bare language
            // code.
            if (appPreferences.getText("favorite_lang").length() > 2) {
                try {
                    String[] temp = appPreferences.getText("favorite_lang").split("_");
                    locale = temp.length > 1 ? new Locale(temp[0], temp[1]) : new Locale(temp[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                locale = new Locale(appPreferences.getText("favorite_lang"));
            }

            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
        }

        try {
            // The stored theme is used as an index into AppParams.THEMES; if there is no value, or
            // parsing or indexing throws, the light theme is applied and its resource id is saved.
            if (appPreferences.getText("theme").length() > 0) {
                getActivity().setTheme(AppParams.THEMES[Integer.parseInt(appPreferences.getText("theme"))]);
            } else {
                getActivity().setTheme(R.style.AppThemeLight);
                appPreferences.saveText("theme", String.valueOf(R.style.AppThemeLight));
            }
        } catch (Exception e) {
            getActivity().setTheme(R.style.AppThemeLight);
            appPreferences.saveText("theme", String.valueOf(R.style.AppThemeLight));
        }

    }

    protected abstract Dialog initializeDialog(View view);

    protected abstract int layoutResId();

}
