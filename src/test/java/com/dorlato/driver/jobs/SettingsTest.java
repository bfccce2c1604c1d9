package com.dorlato.driver.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.activeandroid.query.Select;
import com.dorlato.driver.App;
import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.app.MenuItem;
import com.dorlato.driver.data.entity.order.Route;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.screen.diagnostics.DiagnosticsActivity;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.FileUtils;
import com.dorlato.driver.utils.UiUtils;

import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipFile;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;

/** Settings, uploads and diagnostics (pre-shift menu of the work screen). */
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
        assertTrue(Host.snackbarShows(work, work.getString(R.string.error_try_again)));
        assertNull(work.getSupportFragmentManager().findFragmentByTag("ftSettings"));
        answer.countDown();

        View settings = openSettings(work);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_expected_payment).getVisibility());
        // No shift yet, so the service has copied nothing from the device log: no report row.
        assertEquals(View.GONE, ((View) settings.findViewById(R.id.btn_report).getParent()).getVisibility());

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
        assertTrue(Host.snackbarShows(work, work.getString(R.string.workshift_countorder)));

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

        // Theme: a finger on the switch; it turns on and the dark theme is stored for the screens.
        Host.touch(settings.findViewById(R.id.sw_theme));
        assertTrue(((Switch) settings.findViewById(R.id.sw_theme)).isChecked());
        assertEquals("1", new AppPreferences(work).getText("theme"));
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

    @Test
    public void routeOfAnOrderClosedByTheDispatcherIsUploadedAndTheLogReportedFromSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        deviceLog();
        WorkShiftActivity shift = onShift();
        gps().simulateLocation(fix(55.75, 37.62));
        assertTrue(Host.waitUntil(() -> App.Companion.getWorkerLocation() != null, 5000));

        // The driver takes an offered order (the offer wakes the locked phone); the dispatcher
        // closes it while it is driven.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Host.server().socket().offerOrder("101", "9001");
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        OrderOfferActivity offer = Host.startNext(OrderOfferActivity.class);
        // The offer has loaded once it lists the arrival times to choose from.
        assertTrue(Host.waitUntil(() -> offer.findViewById(R.id.tv_arrival_2).getTag() != null, 10000));
        offer.findViewById(R.id.btn_confirm).performClick();
        offer.findViewById(R.id.tv_arrival_2).performClick();
        assertTrue(Host.waitUntil(offer::isFinishing, 10000));
        assertEquals("17", Host.server().state().order("9001").get("status_id").getAsString());
        shift = Host.startNext(WorkShiftActivity.class);
        assertTrue(Host.waitUntil(() -> new Select().from(Route.class).executeSingle() != null, 15000));
        String complete = Host.server().socket().sendOrderEvent("101", "complete_order", Map.of("order_id", "9001"));
        assertTrue(Host.waitUntil(() -> Host.server().socket().isAcked(complete), 10000));
        WorkShiftActivity closed = shift;
        assertTrue(Host.waitUntil(() -> finishedDialog(closed) != null, 10000));
        finishedDialog(shift).findViewById(R.id.continue_button).performClick();
        Host.advance(500);

        // The shift's service has copied the app's warnings from the device log to its log file.
        assertTrue(Host.waitUntil(() -> FileUtils.getLogFile(app).length() > 0, 20000));
        String pid = String.valueOf(android.os.Process.myPid());
        for (String line : Files.readAllLines(FileUtils.getLogFile(app).toPath())) {
            assertTrue(line, line.matches("\\d\\d-\\d\\d [\\d:.]+ +" + pid + " +\\d+ [WEF] .*"));
        }

        // Settings → Routes lists the order; a tap sends its route.
        View settings = openShiftSettings(shift);
        settings.findViewById(R.id.ll_routes).performClick();
        Host.advance(100);
        Dialog routeDialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.lv_routes) != null) routeDialog = shown;
        }
        assertNotNull(routeDialog);
        ListView routes = routeDialog.findViewById(R.id.lv_routes);
        assertEquals(1, routes.getAdapter().getCount());
        shadowOf(routes).populateItems();
        routes.getChildAt(0).findViewById(R.id.btn_upload_route).performClick();
        assertTrue(Host.waitUntil(() -> Host.server().state().order("9001").has("order_route_file"), 10000));
        assertTrue(Host.server().state().order("9001").getAsJsonObject("order_route_file")
                .getAsJsonArray("order_route").size() > 0);
        // The sent route is dropped from the phone and the emptied list closes.
        Dialog routeList = routeDialog;
        assertTrue(Host.waitUntil(() -> !routeList.isShowing(), 10000));
        assertNull(new Select().from(Route.class).executeSingle());

        // Nothing left to send.
        settings.findViewById(R.id.ll_routes).performClick();
        assertTrue(Host.snackbarShows(shift, shift.getString(R.string.setting_upload_not_reqired)));

        // Report: the row shows with the log's size; a tap hands the zipped log to a mail app.
        Button report = settings.findViewById(R.id.btn_report);
        assertEquals(View.VISIBLE, ((View) report.getParent()).getVisibility());
        assertTrue(report.getText().toString().startsWith(shift.getString(R.string.action_bug_report) + " ("));
        report.performClick();
        Intent mail = shadowOf(shift).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(zip.getPath().endsWith("/logs.zip"));
        try (ZipFile zipped = new ZipFile(FileUtils.getAppSpecificFilePath(app, "logs", "logs.zip"))) {
            assertEquals(FileUtils.getLogFile(app).length(), zipped.getEntry("log.txt").getSize());
        }
    }

    /**
     * The host's device log: each entry is stamped with its time, process and thread as the
     * device's log does (the threadtime head the logcat stand-in prints), the process being this
     * JVM; a mail app is installed to send reports with.
     */
    private static void deviceLog() {
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        ShadowLog.setTimeSupplier(() -> String.format(Locale.US, "%1$tm-%1$td %1$tH:%1$tM:%1$tS.%1$tL %2$d %3$d",
                System.currentTimeMillis(), android.os.Process.myPid(), android.os.Process.myTid()));
        Application app = RuntimeEnvironment.getApplication();
        ComponentName mailApp = new ComponentName("mail.example", "mail.example.Compose");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(mailApp);
        // It takes mailto: and shared files (Robolectric resolves the SEND intent, not its selector).
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        pm.addIntentFilterForActivity(mailApp, mailto);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(mailApp, send);
    }

    /** The "order finished" notice the shift screen shows, or null. */
    private static Dialog finishedDialog(WorkShiftActivity shift) {
        DialogFragment notice = (DialogFragment) shift.getSupportFragmentManager().findFragmentByTag("dSimpleDialog");
        if (notice == null || notice.getDialog() == null || !notice.getDialog().isShowing()) return null;
        TextView text = notice.getDialog().findViewById(R.id.tv_title);
        return shift.getString(R.string.order_status_finished).contentEquals(text.getText()) ? notice.getDialog() : null;
    }

    /** Opens Settings from the shift menu sheet; returns the settings view. */
    private static View openShiftSettings(WorkShiftActivity shift) {
        shift.findViewById(R.id.fl_mainmenu_1).performClick();
        Host.advance(500);
        View item = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                shift.getString(UiUtils.getAppMenuText(MenuItem.SETTINGS)));
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        Host.advance(500);
        return shift.getSupportFragmentManager().findFragmentByTag("ftSettings").requireView();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The host's start of a shift for driver 101: battery exemption, GPS on, location and
     * overlay granted, sounds playable; login, Start, and the service the app asks for started as
     * the system would. Returns the shift screen.
     */
    private static WorkShiftActivity onShift() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        WorkActivity work = Host.loginAs("101", "1234");
        assertTrue(Host.waitUntil(() -> new Select().from(Profile.class).executeSingle() != null, 10000));
        Host.advance(500);
        work.findViewById(R.id.btn_start_work).performClick();
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Intent started = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) started = next;
        Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        return Host.startNext(WorkShiftActivity.class);
    }

    private static ShadowLocationManager gps() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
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

}
