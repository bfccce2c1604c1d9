package com.dorlato.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.activeandroid.query.Select;
import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.screen.diagnostics.DiagnosticsActivity;
import com.dorlato.driver.screen.workscreen.WorkActivity;

import java.util.concurrent.CountDownLatch;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

/** J40–J42: settings, uploads and diagnostics (pre-shift menu of the work screen). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    @Test
    public void settingsNavigatorPaymentFilterHiddenOptionsAndTheme() {
        // Mistake: Settings tapped while the profile is still on its way (a slow backend).
        CountDownLatch answer = backendStallsAfter("get_worker_cities");
        WorkActivity work = Host.loginAs("101", "1234");
        work.findViewById(R.id.fl_mainmenu_5).performClick();
        assertTrue(snackbarShows(work, work.getString(R.string.error_try_again)));
        assertNull(work.getSupportFragmentManager().findFragmentByTag("ftSettings"));
        answer.countDown();

        View settings = openSettings(work);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_expected_payment).getVisibility());

        // Navigator: pick the last entry; the picker opens on it next time.
        settings.findViewById(R.id.ll_navi).performClick();
        Host.advance(100);
        RadioGroup navis = picker(work).getDialog().findViewById(R.id.rg_container);
        int last = navis.getChildCount() - 1;
        ((RadioButton) navis.getChildAt(last)).setChecked(true);
        confirm(picker(work));
        settings.findViewById(R.id.ll_navi).performClick();
        Host.advance(100);
        RadioGroup again = picker(work).getDialog().findViewById(R.id.rg_container);
        assertTrue(((RadioButton) again.getChildAt(last)).isChecked());
        picker(work).dismiss();
        Host.advance(100);

        // Payment-type filter: the server's current type is preselected, CASH is sent.
        settings.findViewById(R.id.ll_expected_payment).performClick();
        Host.waitUntil(() -> picker(work) != null, 10000);
        assertEquals(1, Host.server().requests("get_order_payment_type").size());
        RadioGroup types = picker(work).getDialog().findViewById(R.id.rg_container);
        assertTrue(((RadioButton) types.getChildAt(0)).isChecked());
        ((RadioButton) types.getChildAt(1)).setChecked(true);
        confirm(picker(work));
        Host.waitUntil(() -> "CASH".equals(Host.server().state().driver("101").orderPaymentType), 10000);
        assertEquals("CASH", Host.server().requests("set_order_payment_type").get(0).params.get("payment_type"));
        assertTrue(snackbarShows(work, work.getString(R.string.workshift_countorder)));

        // Status confirmation is on by default; a tap turns it off.
        Switch confirm = settings.findViewById(R.id.sw_confirm_req);
        assertTrue(confirm.isChecked());
        settings.findViewById(R.id.ll_confirm_required).performClick();
        assertEquals(false, confirm.isChecked());
        assertEquals("0", new AppPreferences(work).getText("pref_status_confirm_required"));

        // Hidden options behind the version line: GPS accuracy mode.
        settings.findViewById(R.id.tv_ver).performClick();
        Host.advance(100);
        DialogFragment experimental = (DialogFragment) work.getSupportFragmentManager()
                .findFragmentByTag("dExperimentalSettingsDialog");
        assertNotNull(experimental);
        ((SeekBar) experimental.getDialog().findViewById(R.id.seekBar)).setProgress(0);
        assertEquals(work.getString(R.string.setting_experimetal_gps_low),
                ((TextView) experimental.getDialog().findViewById(R.id.tv_gps_mode)).getText().toString());
        assertEquals("102", new AppPreferences(work).getText("GPS_ACCURACY"));
        experimental.dismiss();
        Host.advance(100);

        // Theme: the switch turns on and the dark theme is stored for the screens.
        settings.findViewById(R.id.ll_theme).performClick();
        assertTrue(((Switch) settings.findViewById(R.id.sw_theme)).isChecked());
        assertEquals("1", new AppPreferences(work).getText("theme"));
    }

    @Test
    public void routesAndBugReportWithNothingStored() {
        WorkActivity work = Host.loginAs("101", "1234");
        View settings = openSettings(work);
        // No log written on this device yet: the report row stays hidden.
        assertEquals(View.GONE, ((View) settings.findViewById(R.id.btn_report).getParent()).getVisibility());
        // No finished order keeps a route: nothing to upload, nothing sent.
        settings.findViewById(R.id.ll_routes).performClick();
        assertTrue(snackbarShows(work, work.getString(R.string.setting_upload_not_reqired)));
        assertTrue(Host.server().requests("set_order_route_file").isEmpty());
    }

    @Test
    public void diagnosticsShowsFailingChecksAndMendsWhatItCan() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        WorkActivity work = Host.loginAs("101", "1234");
        openSettings(work).findViewById(R.id.ll_diagnostics).performClick();
        Intent intent = shadowOf(work).getNextStartedActivityForResult().intent;
        assertEquals(DiagnosticsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DiagnosticsActivity> controller = Robolectric.buildActivity(DiagnosticsActivity.class, intent).setup();
        DiagnosticsActivity diagnostics = controller.get();

        // Location permission granted at login: green; GPS off, low volume, battery optimised: red.
        assertEquals(R.drawable.ok_ok, iconOf(diagnostics, R.id.tv_gps_permissions));
        assertEquals(R.drawable.close_red, iconOf(diagnostics, R.id.tv_gps_sensor));
        assertEquals(R.drawable.close_red, iconOf(diagnostics, R.id.tv_volume_media));
        assertEquals(R.drawable.close_red, iconOf(diagnostics, R.id.tv_battery_optimization));

        // Media volume is raised to 70% on a tap.
        diagnostics.findViewById(R.id.tv_volume_media).performClick();
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals((int) (max / 100.0 * 70), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ok_ok, iconOf(diagnostics, R.id.tv_volume_media));

        // The other rows open the system screens for the user.
        diagnostics.findViewById(R.id.tv_gps_sensor).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(diagnostics).getNextStartedActivity().getAction());
        diagnostics.findViewById(R.id.tv_battery_optimization).performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(diagnostics).getNextStartedActivity().getAction());

        // The user turns GPS on and exempts the app; back on the screen the rows turn green.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        controller.pause().resume();
        assertEquals(R.drawable.ok_ok, iconOf(diagnostics, R.id.tv_gps_sensor));
        assertEquals(R.drawable.ok_ok, iconOf(diagnostics, R.id.tv_battery_optimization));
    }

    /** Resource of the check icon at the end of a diagnostics row. */
    private static int iconOf(Activity activity, int rowId) {
        Drawable icon = ((TextView) activity.findViewById(rowId)).getCompoundDrawables()[2];
        return shadowOf(icon).getCreatedFromResId();
    }

    /** Waits for the profile, then opens Settings from the menu bar; returns the settings view. */
    private static View openSettings(WorkActivity work) {
        assertTrue(Host.waitUntil(() -> new Select().from(Profile.class).executeSingle() != null, 10000));
        work.findViewById(R.id.fl_mainmenu_5).performClick();
        Host.advance(100);
        assertNotNull(work.getSupportFragmentManager().findFragmentByTag("ftSettings"));
        return work.getSupportFragmentManager().findFragmentByTag("ftSettings").requireView();
    }

    private static DialogFragment picker(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RadioButtonPickerDialog");
    }

    private static void confirm(DialogFragment picker) {
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.advance(100);
    }

    /**
     * The backend stops answering once the app asks for the given method again, until the latch is
     * counted down (the profile comes later in the same chain of requests).
     */
    private static CountDownLatch backendStallsAfter(String method) {
        CountDownLatch release = new CountDownLatch(1);
        int before = Host.server().requests(method).size();
        Thread stall = new Thread(() -> {
            while (Host.server().requests(method).size() == before) Thread.onSpinWait();
            synchronized (Host.server().state()) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        stall.setDaemon(true);
        stall.start();
        return release;
    }

    /** True once a snackbar with this text shows in the activity (earlier ones time out first). */
    private static boolean snackbarShows(Activity activity, String text) {
        for (int i = 0; i < 20; i++) {
            Host.advance(500);
            if (hasSnackbar(activity.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    private static boolean hasSnackbar(View view, String text) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text
                && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasSnackbar(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
