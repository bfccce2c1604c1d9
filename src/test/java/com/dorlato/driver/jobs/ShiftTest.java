package com.dorlato.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import stubserver.StubServer;

/** J12–J15: starting, pausing and ending a shift. */
@RunWith(RobolectricTestRunner.class)
public class ShiftTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    @Test
    public void startPassesTheGatesInOrderThenStartsServiceAndShiftScreen() {
        Application app = RuntimeEnvironment.getApplication();
        WorkActivity work = dashboard("101", "1234");
        // Gate 1: no battery-optimisation exemption yet -> the system's exemption request.
        work.findViewById(R.id.btn_start_work).performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextAction(app));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Gate 2: GPS provider off -> location settings.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        work.findViewById(R.id.btn_start_work).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextAction(app));
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Gate 3 (location permission) was granted at login; gate 4: drawing over other apps not allowed yet.
        shadowOf((android.app.AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), app.getPackageName(),
                android.app.AppOpsManager.MODE_ERRORED);
        work.findViewById(R.id.btn_start_work).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextAction(app));
        ShadowSettings.setCanDrawOverlays(true);

        work.findViewById(R.id.btn_start_work).performClick();
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        StubServer.Request start = last("worker_start_work");
        assertEquals("168", start.params.get("app_version"));
        assertEquals("0", start.params.get("car_mileage"));
        assertEquals("501", start.params.get("worker_car_id"));
        assertEquals("26068", start.params.get("worker_city_id"));
        assertTrue(Host.server().state().driver("101").onShift);
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Host.startNext(WorkShiftActivity.class);
        assertTrue(work.isFinishing());
    }

    @Test
    public void mileageIsAskedForTheCompanyCarAndMustNotBeBlank() {
        WorkActivity work = dashboard("102", "5678");
        openGates();
        work.findViewById(R.id.btn_start_work).performClick();
        Host.advance(300);
        DialogFragment dialog = (DialogFragment) work.getSupportFragmentManager().findFragmentByTag("dCarMileageDialog");
        assertNotNull("no mileage dialog", dialog);
        EditText mileage = dialog.getDialog().findViewById(R.id.et_mileage);
        dialog.getDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(work.getString(R.string.error_edittext_empty), mileage.getError().toString());
        assertTrue(Host.server().requests("worker_start_work").isEmpty());

        mileage.setText("12345");
        dialog.getDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(Host.waitUntil(() -> Host.server().state().driver("102").onShift, 10000));
        assertEquals("12345", Host.server().state().driver("102").carMileageStart);
        assertEquals("503", last("worker_start_work").params.get("worker_car_id"));
    }

    @Test
    public void serverRefusingAnOldAppShowsTheUpdateDialog() {
        WorkActivity work = dashboard("101", "1234");
        openGates();
        String shiftBefore = Host.server().state().driver("101").shiftId;
        Host.server().state().setMinAppVersion(200);
        try {
            work.findViewById(R.id.btn_start_work).performClick();
            assertTrue(Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("dOldVersionDialog") != null, 10000));
        } finally {
            Host.server().state().setMinAppVersion(100);
        }
        assertEquals(shiftBefore, Host.server().state().driver("101").shiftId);
        assertTrue(work.findViewById(R.id.btn_start_work).isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    private static WorkActivity dashboard(String callsign, String password) {
        mediaOfDevice();
        WorkActivity work = Host.loginAs(callsign, password);
        assertTrue("Start never enabled",
                Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 15000));
        return work;
    }

    /** The device's media codec for the sound the shift screen preloads, in each language the app may pick. */
    private static void mediaOfDevice() {
        Application app = RuntimeEnvironment.getApplication();
        for (String lang : new String[]{"en", "ru", "de"}) {
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                    org.robolectric.shadows.util.DataSource.toDataSource(app, android.net.Uri.parse(
                            com.dorlato.driver.utils.Tools.getResourcePath(app, "rejected", lang))),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** The host's side of the start gates: exemption given, GPS on, overlay allowed (location is granted at login). */
    private static void openGates() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static String nextAction(Application app) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened", i);
        return i.getAction();
    }

    private static StubServer.Request last(String method) {
        List<StubServer.Request> r = Host.server().requests(method);
        assertFalse("no " + method, r.isEmpty());
        return r.get(r.size() - 1);
    }
}
