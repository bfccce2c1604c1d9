/*
 * Gives the app's screens a shared lifecycle. onCreate lets the subclass set up Dagger, applies
 * the saved theme before inflating the subclass layout, binds views with ButterKnife and then
 * calls initViews; onResume reapplies the saved language. EventBus handlers for theme and language
 * changes send the user to the work or work-shift screen, chosen from saved state or from the
 * active driver's shift in the local database. Subclasses also get progress dialogs, toasts,
 * snackbars and error display.
 */
package com.dorlato.driver.screen.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.activeandroid.query.Select;
import com.google.android.material.snackbar.Snackbar;
import com.dorlato.driver.AppConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.events.LanguageEvent;
import com.dorlato.driver.data.events.ThemeEvent;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.screen.base.views.SnackbarHelper;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.ErrorUtils;
import com.dorlato.driver.utils.UiUtils;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.util.Locale;

import org.apache.log4j.Level;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate; onResume and both event handlers read it, so they rely on onCreate
     * having run.
     */
    private AppPreferences appPreferences;
    /**
     * Built lazily by showProgressDialog and set back to null on hide, so each show after a hide
     * builds a new dialog.
     */
    private Dialog progressDialog;
    private Dialog progressDialogSearch;

    private Unbinder unbinder;

    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread whichever
     * thread posts them.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first, so a subclass can set up injection before the theme and layout are applied.
        initializeDaggerComponent();
        appPreferences = new AppPreferences(this);

        // The stored value is parsed as an index into AppParams.THEMES; a non-numeric value or an
        // out-of-range index throws into the catch, and an empty value takes the same light-theme
        // fallback without throwing.
        try {
            if (appPreferences.getText("theme").length() > 0) {
                setTheme(AppParams.THEMES[Integer.parseInt(appPreferences.getText("theme"))]);
            } else {
                setTheme(R.style.AppThemeLight);
                appPreferences.saveText("theme", String.valueOf(R.style.AppThemeLight));
            }
        } catch (Exception e) {
            setTheme(R.style.AppThemeLight);
            appPreferences.saveText("theme", String.valueOf(R.style.AppThemeLight));
        }
        // Must come after setTheme so the layout is inflated with the chosen theme.
        setContentView(layoutResId());

        // Reads bg_main from the theme just applied; recycle sits in finally so the TypedArray is
        // released even if getColor throws.
        TypedArray a = getTheme().obtainStyledAttributes(
                new int[] {R.attr.bg_main});
        try {
            getWindow().getDecorView().setBackgroundColor(a.getColor(0, R.color.black));
        } finally {
            a.recycle();
        }


        // Bound after setContentView, because ButterKnife looks views up in the inflated layout,
        // and before initViews, which can then use the bound fields.
        unbinder = ButterKnife.bind(this);

        initViews();
    }

    /**
     * Sets log4j to write DEBUG output to AppConstants.LOGGER_FILE_PATH, flushing on each event;
     * 1024 * 1024 caps a file at 1,048,576 bytes. Any failure is printed and otherwise ignored.
     */
    public void logConfig() {
        try {
            // создание настроек логировния в файл
            LogConfigurator logConfigurator = new LogConfigurator();
            logConfigurator.setFileName(AppConstants.LOGGER_FILE_PATH);
            logConfigurator.setRootLevel(Level.DEBUG);
            logConfigurator.setLevel("org.apache", Level.DEBUG);
            logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
            logConfigurator.setMaxFileSize(1024 * 1024);
            logConfigurator.setImmediateFlush(true);
            logConfigurator.configure();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Codes longer than two characters are split on underscore: "en_US" gives Locale("en",
        // "US"), while "rus" has no second part, so loca[1] throws and the whole string becomes
        // the language. Codes such as "ru" are used as the language directly.
        if (appPreferences.getText("favorite_lang").length() > 0) {
            Locale myLocale = null;
            if (appPreferences.getText("favorite_lang").length() > 2) {
                try {
                    String[] loca = appPreferences.getText("favorite_lang").split("_");
                    myLocale = new Locale(loca[0], loca[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    myLocale = new Locale(appPreferences.getText("favorite_lang"));
                }
            } else
                myLocale = new Locale(appPreferences.getText("favorite_lang"));

            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    protected abstract void initViews();

    protected abstract void initializeDaggerComponent();

    @LayoutRes
    protected abstract int layoutResId();

    @Subscribe
    public void onEvent(ThemeEvent message) {
        // Finishes this screen and relaunches WorkShiftActivity when on_shift is "1", otherwise
        // WorkActivity, so a fresh onCreate applies the new theme.
        finish();
        Intent intent;
        if (appPreferences.getText("on_shift").equals("1")) {
            intent = new Intent(this, WorkShiftActivity.class);
            intent.putExtra("called_from", "base_act_theme_event");
        } else
            intent = new Intent(this, WorkActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(LanguageEvent message) {

        // Applies the saved locale the same way as onResume, then restarts the screen; with no
        // saved language only the restart happens.
        if (appPreferences.getText("favorite_lang").length() > 0) {
            Locale myLocale = null;
            if (appPreferences.getText("favorite_lang").length() > 2) {
                try {
                    String[] loca = appPreferences.getText("favorite_lang").split("_");
                    myLocale = new Locale(loca[0], loca[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    myLocale = new Locale(appPreferences.getText("favorite_lang"));
                }
            } else
                myLocale = new Locale(appPreferences.getText("favorite_lang"));

            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        recreateActivity();
    }

    private void recreateActivity() {
        // Looks up the active driver in the ActiveAndroid table; when none exists, nothing is
        // restarted and this activity stays open.
        CurrentDriver currentDriver = new Select()
                .from(CurrentDriver.class)
                .where("active = ?", true)
                .executeSingle();
        if (currentDriver != null) {
            // MainService is stopped first and started again only when the driver has a shift id,
            // which also sets on_shift to "1"; a null shift id sets "0" and leads to WorkActivity.
            stopService(new Intent(this, MainService.class));
            Intent intent;

            if (currentDriver.getWorkerShiftId() == null) {
                appPreferences.saveText("on_shift", "0");
                intent = new Intent(this, WorkActivity.class);
            } else {
                // From API 26, a service started while the app may be in the background has to go
                // through startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(this, MainService.class));
                } else {
                    startService(new Intent(this, MainService.class));
                }
                appPreferences.saveText("on_shift", "1");
                intent = new Intent(this, WorkShiftActivity.class)
                        .putExtra("called_from", "base_act_recreate_act");
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("fragment", "ftSettings");
            finish();
            startActivity(intent);
        }
    }

    public void showCustomProgressDialog(boolean show, String text) {
        // Unlike showProgressDialog, this does not post to the UI thread, so callers must already
        // be on it.
        if (progressDialogSearch == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_progress_search);
            builder.setCancelable(false);
            progressDialogSearch = builder.create();
        }

        if (show) {
            if (!progressDialogSearch.isShowing()) {
                progressDialogSearch.show();
                // Text is set only on the call that actually shows the dialog, after show(),
                // because the AlertDialog's content exists only once shown; showing while already
                // visible keeps the old text.
                if (text.length() > 0) {
                    TextView textProgress = progressDialogSearch.findViewById(R.id.dialog_progress_text);
                    textProgress.setText(text);
                }
            }
        } else {
            progressDialogSearch.dismiss();
        }
    }

    public void showProgressDialog(final boolean show) {
        // Posted to the UI thread so background callers can toggle it; exceptions from show or
        // dismiss are printed rather than thrown.
        this.runOnUiThread(() -> {
            if (progressDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(R.layout.dialog_progress);
                builder.setCancelable(false);
                progressDialog = builder.create();
            }

            try {
                if (show) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                        } else {
                            progressDialog.show();
                        }
                    }
                } else {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void showToast(@StringRes int text) {
        showToast(getResources().getString(text));
    }

    public void showSnackbar(String message) {
        UiUtils.hideKeyboard(this);
        // Anchors the snackbar on the first child of the content frame, the root view of the
        // layout set in onCreate.
        Snackbar snackbar = Snackbar.make(
                (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                message,
                Snackbar.LENGTH_LONG);
        SnackbarHelper.configSnackbar(this, snackbar);
        snackbar.show();
    }

    public void showSnackbar(@StringRes int text) {
        showSnackbar(getString(text));
    }

    public void showError(Throwable e) {
        showSnackbar(ErrorUtils.getErrorText(this, e));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses a visible progress dialog when the screen stops but keeps the reference, so a
        // later show reuses it.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
