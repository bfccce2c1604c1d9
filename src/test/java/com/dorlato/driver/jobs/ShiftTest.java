/*
 * Robolectric tests drive the driver app against a stub backend through Host: log in, pass the
 * start gates, start a shift, pause and resume it, end it, and open settings. Each test builds its
 * state from dashboard (sound media registered, then login) and openGates, or from startShift,
 * which also closes any shift the server still holds open for the driver. Checks read the stub
 * server's state and its recorded requests, taking the latest call through last. Tests that need
 * the shift service build MainService themselves and keep it in the service field so the per-test
 * teardown destroys it.
 */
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
import com.dorlato.driver.data.entity.app.MenuItem;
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

/** Starting, pausing and ending a shift. */
@RunWith(RobolectricTestRunner.class)
public class ShiftTest {

    /** The shift service a test started as the system would; stopped after it, as the system would at the end. */
    private org.robolectric.android.controller.ServiceController<MainService> service;

    /**
     * Runs once after the whole class, so every test shares one stub server and its state;
     * startShift closes leftover shifts because of this.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    /**
     * JUnit makes a new instance per test, so the field is null unless that test built
     * MainService, and teardown is skipped then.
     */
    @org.junit.After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Each click stops at the first unmet gate and opens its system screen, so the test clears one
     * condition before the next click: battery exemption, then GPS, then overlay permission.
     */
    @Test
    public void startPassesTheGatesInOrderThenStartsServiceAndShiftScreen() {
        Application app = RuntimeEnvironment.getApplication();
        WorkActivity work = dashboard("101", "1234");
        // Gate 1: no battery-optimisation exemption yet -> the system's exemption request.
        work.findViewById(R.id.btn_start_work).performClick();
        // nextAction removes the started intent from the queue, so the next check sees only what
        // the following click opened.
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
        // peekNextStartedActivity leaves the shift screen's intent queued, so Host.startNext can
        // still take it below.
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        // last takes the most recent worker_start_work call, so the refused earlier clicks, which
        // sent none, cannot confuse the check.
        StubServer.Request start = last("worker_start_work");
        assertEquals("168", start.params.get("app_version"));
        assertEquals("0", start.params.get("car_mileage"));
        assertEquals("501", start.params.get("worker_car_id"));
        assertEquals("26068", start.params.get("worker_city_id"));
        assertTrue(Host.server().state().driver("101").onShift);
        // Only the start intent is checked here; no service is built, so the service field stays
        // null and teardown does nothing.
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Host.startNext(WorkShiftActivity.class);
        assertTrue(work.isFinishing());
    }

    /**
     * Driver 102 gets a mileage dialog before the start request; a blank field blocks the request,
     * a filled one is sent as the starting mileage with car 503.
     */
    @Test
    public void mileageIsAskedForTheCompanyCarAndMustNotBeBlank() {
        WorkActivity work = dashboard("102", "5678");
        openGates();
        work.findViewById(R.id.btn_start_work).performClick();
        // Lets the dialog fragment be added before it is looked up by its tag.
        Host.advance(300);
        DialogFragment dialog = (DialogFragment) work.getSupportFragmentManager().findFragmentByTag("dCarMileageDialog");
        assertNotNull("no mileage dialog", dialog);
        EditText mileage = dialog.getDialog().findViewById(R.id.et_mileage);
        // With the field empty the click only sets the field's error; no worker_start_work request
        // reaches the server.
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
        // Raising the server's minimum above what the app sends makes it refuse the start; the
        // finally block restores it to 100 so later tests on the shared server can still start,
        // even when the wait fails.
        Host.server().state().setMinAppVersion(200);
        try {
            work.findViewById(R.id.btn_start_work).performClick();
            assertTrue(Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("dOldVersionDialog") != null, 10000));
        } finally {
            Host.server().state().setMinAppVersion(100);
        }
        // An unchanged shift id shows the refused start opened no shift, and Start stays enabled
        // for another try.
        assertEquals(shiftBefore, Host.server().state().driver("101").shiftId);
        assertTrue(work.findViewById(R.id.btn_start_work).isEnabled());
    }

    @Test
    public void shiftHomeShowsTimerBalanceAndWaitsForSatellitesUntilTheFirstFix() {
        WorkShiftActivity shift = startShift("101", "1234");
        assertNotNull(shift.getSupportFragmentManager().findFragmentByTag("SatellitesProgressDialog"));
        // The timer text contains "00:00:0" only during its first ten seconds, so this also shows
        // the timer started at zero.
        assertTrue(Host.waitUntil(() -> ((TextView) shift.findViewById(R.id.tv_workshift_timer)).getText().toString().contains("00:00:0"), 5000));
        // Compared as a whole number: the server's balance is cast to long and a trailing ".0" is
        // cut from the screen text, so 250.0 on both sides becomes "250".
        assertEquals(String.valueOf((long) Host.server().state().driver("101").balance),
                ((TextView) shift.findViewById(R.id.main_balance)).getText().toString().replaceAll("\\.0$", ""));

        // The device's first GPS fix reaches the screen through the shift service.
        service = org.robolectric.Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.7512);
        fix.setLongitude(37.6184);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Host.advance runs on each poll before the dialog is checked, so time moves on between
        // checks for up to 15 seconds.
        assertTrue(Host.waitUntil(() -> {
            Host.advance(1000);
            return shift.getSupportFragmentManager().findFragmentByTag("SatellitesProgressDialog") == null;
        }, 15000));
        // A position report on the server shows the fix went from the service on to the backend.
        assertTrue(Host.waitUntil(() -> Host.server().state().driver("101").positionReports > 0, 10000));
        // The server's answer to the position report sets the status line.
        String free = shift.getString(com.dorlato.driver.BusinessConstants.getWorkerStatusDescription("FREE"));
        // The expected text is the app's own string for the FREE status code, so the check holds
        // in any language.
        assertTrue(Host.waitUntil(() -> free.contentEquals(((TextView) shift.findViewById(R.id.tv_workshift_status)).getText()), 10000));
    }

    @Test
    public void pauseAndResumeAreSentToTheServer() {
        WorkShiftActivity shift = startShift("101", "1234");
        // Checked means working: the waits below pair paused with unchecked and working with
        // checked.
        android.widget.CompoundButton working = shift.findViewById(R.id.switch_pause);
        // A finger on the switch: the row under it takes the tap.
        Host.touch(working);
        // The switch turns when the app has the server's answer, which comes after the server's state.
        assertTrue(Host.waitUntil(() -> Host.server().state().driver("101").paused && !working.isChecked(), 10000));
        assertEquals("pause", last("set_worker_state").params.get("action"));

        Host.advance(1000);
        Host.touch(working);
        // The second touch resumes the shift, and the request's action changes from "pause" to
        // "work".
        assertTrue(Host.waitUntil(() -> !Host.server().state().driver("101").paused && working.isChecked(), 10000));
        assertEquals("work", last("set_worker_state").params.get("action"));
    }

    @Test
    public void endShiftFromTheMenuReturnsToTheAccountList() {
        Application app = RuntimeEnvironment.getApplication();
        WorkShiftActivity shift = startShift("101", "1234");
        Host.menu(shift, MenuItem.END_WORKSHIFT);
        assertTrue(Host.waitUntil(() -> shift.isFinishing(), 10000));
        assertFalse(Host.server().state().driver("101").onShift);
        // Driver 101 is not asked for mileage, so the end request carries "0", as the start did.
        assertEquals("0", last("worker_end_work").params.get("car_mileage"));
        // No service was built in this test; the stop intent shows the app itself asked to stop
        // MainService.
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Host.startNext(com.dorlato.driver.screen.entrancescreen.EntranceActivity.class);
    }

    @Test
    public void serverClosingTheShiftEndsItOnTheDevice() {
        WorkShiftActivity shift = startShift("101", "1234");
        // The shift is closed on the server only, so the app learns of it first from the answer to
        // the next position report.
        Host.server().state().closeShift("101");
        // Stored in the field so the teardown destroys this service after the test.
        service = org.robolectric.Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.7512);
        fix.setLongitude(37.6184);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The position report is answered with code 50; the app then ends its shift.
        assertTrue(Host.waitUntil(() -> {
            Host.advance(1000);
            return shift.isFinishing();
        }, 20000));
        // Even though the server closed the shift, the app still sends its own worker_end_work
        // request.
        assertFalse(Host.server().requests("worker_end_work").isEmpty());
        Host.startNext(com.dorlato.driver.screen.entrancescreen.EntranceActivity.class);
    }

    @Test
    public void settingsOpenThePrivacyPolicyOfThePositionAndCity() {
        WorkShiftActivity shift = startShift("101", "1234");
        Host.menu(shift, MenuItem.SETTINGS);
        Host.advance(200);
        // The policy row must be visible before its inner row can be tapped.
        assertTrue(shift.findViewById(R.id.ll_policy_parent).getVisibility() == android.view.View.VISIBLE);
        shift.findViewById(R.id.ll_policy).performClick();
        Host.advance(500);
        androidx.fragment.app.Fragment page = shift.getSupportFragmentManager().findFragmentByTag("ftInfo");
        assertNotNull("no policy page", page);
        assertEquals(shift.getString(R.string.setting_policy), ((TextView) page.getView().findViewById(R.id.tv_label)).getText().toString());
        assertTrue(Host.waitUntil(() -> !Host.server().requests("get_confidential_page").isEmpty(), 10000));
        // The page is asked for by city and position, here driver 101's city 26068 and position 1.
        assertEquals("26068", last("get_confidential_page").params.get("worker_city_id"));
        assertEquals("1", last("get_confidential_page").params.get("position_id"));
        android.webkit.WebView web = page.getView().findViewById(R.id.webview);
        assertTrue(Host.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000));
        // The stub's page text names the city, which shows the web view loaded the page for this
        // driver's city.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("city 26068"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, opens the gates and starts the shift; returns the shift screen the app opened. */
    private static WorkShiftActivity startShift(String callsign, String password) {
        Application app = RuntimeEnvironment.getApplication();
        // Each test is a fresh device; a shift an earlier test left open on the server is closed first.
        Host.server().state().closeShift(callsign);
        // Login first; the caller's shift screen comes from the queued intent, not from this
        // dashboard.
        WorkActivity work = dashboard(callsign, password);
        openGates();
        work.findViewById(R.id.btn_start_work).performClick();
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        return Host.startNext(WorkShiftActivity.class);
    }

    /**
     * Media info goes in before login, as the shift screen preloads a sound the shadow media
     * player must know.
     */
    private static WorkActivity dashboard(String callsign, String password) {
        mediaOfDevice();
        WorkActivity work = Host.loginAs(callsign, password);
        // Start is enabled only once the app has what the start needs; the message names the
        // failure on a timeout.
        assertTrue("Start never enabled",
                Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 15000));
        return work;
    }

    /** The device's media codec for the sound the shift screen preloads, in each language the app may pick. */
    private static void mediaOfDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow media player knows a source only by its exact data source, so one entry per
        // language covers whichever file the app picks; MediaInfo(1000, 0) is a one-second sound
        // with no preparation delay.
        for (String lang : new String[]{"en", "ru", "de"}) {
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                    org.robolectric.shadows.util.DataSource.toDataSource(app, android.net.Uri.parse(
                            com.dorlato.driver.utils.Tools.getResourcePath(app, "rejected", lang))),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** The host's side of the start gates: exemption given, GPS on, overlay allowed (location is granted at login). */
    private static void openGates() {
        // Location permission is not set here; tests rely on the login having granted it.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static String nextAction(Application app) {
        // Removes the intent from the queue, so each call sees the next activity opened.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened", i);
        return i.getAction();
    }

    private static StubServer.Request last(String method) {
        List<StubServer.Request> r = Host.server().requests(method);
        // Fails with the method's name when the server recorded no such call; otherwise returns
        // the latest one.
        assertFalse("no " + method, r.isEmpty());
        return r.get(r.size() - 1);
    }
}
