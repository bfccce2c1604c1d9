package com.dorlato.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlato.driver.data.entity.app.MenuItem;
import com.dorlato.driver.data.services.FirebaseListenerService;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.screen.entrancescreen.RegistrationActivity;
import com.dorlato.driver.screen.splashscreen.SplashActivity;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.UiUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import stubserver.StubServer;

/**
 * The host's part in tests: one stand-in backend for the JVM, whose addresses and certificate the
 * app is pointed at by system properties, and the main looper run while the app waits on it.
 */
public final class Host {

    private static StubServer server;

    private Host() {
    }

    /** The backend, started on first use; the app reads its addresses when it builds its clients. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            server.applySystemProperties();
            // The tests expect the day tariff, whatever the hour they run at.
            server.state().setClock(java.time.Clock.fixed(java.time.Instant.parse("2026-01-01T12:00:00Z"), java.time.ZoneOffset.UTC));
        }
        return server;
    }

    /** Stops the backend, so that the next test class starts on a fresh seed. */
    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * The host's start for a driver: the push token handed to the app, location granted, the
     * launcher run and the driver logged in through the login screen; returns the work screen.
     */
    public static WorkActivity loginAs(String callsign, String password) {
        Application app = RuntimeEnvironment.getApplication();
        server();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.setupService(FirebaseListenerService.class).onNewToken("token-of-this-device");
        Robolectric.buildActivity(SplashActivity.class).setup();
        advance(3000);
        RegistrationActivity registration = startNext(RegistrationActivity.class);
        ((EditText) registration.findViewById(R.id.et_sign)).setText(callsign);
        ((EditText) registration.findViewById(R.id.et_password)).setText(password);
        registration.findViewById(R.id.btn_save).performClick();
        if (!waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000)) {
            throw new AssertionError("login of " + callsign + " opened no screen");
        }
        return startNext(WorkActivity.class);
    }

    /** Runs the main looper until the condition holds, as the device's main thread would. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets the app's delayed main-thread work of the next milliseconds run. */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the activity that the app asked for last, as the system would. */
    public static <T extends Activity> T startNext(Class<T> expected) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        if (intent == null || intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Driver 101 logged in and put on shift through the dashboard's Start: the host gives the
     * gates (battery exemption, GPS on, location, overlay) and starts MainService as the system
     * would; a fix is delivered once the shift screen is up.
     */
    public static WorkShiftActivity onShift() {
        WorkShiftActivity shift = startShift();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(55.7530);
        l.setLongitude(37.6210);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        Host.advance(1000);
        return shift;
    }

    /** Start pressed and the shift screen opened, before any answer of its own requests. */
    public static WorkShiftActivity startShift() {
        Application app = RuntimeEnvironment.getApplication();
        WorkActivity work = Host.loginAs("101", "1234");
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowSettings.setCanDrawOverlays(true);
        // The device can play the app's sounds (a second each).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertTrue("Start never enabled", Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 15000));
        work.findViewById(R.id.btn_start_work).performClick();
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                && WorkShiftActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()), 10000));
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        return Host.startNext(WorkShiftActivity.class);
    }

    /** Shift menu button, then the item of the menu sheet. */
    public static void menu(WorkShiftActivity shift, MenuItem item) {
        shift.findViewById(R.id.fl_mainmenu_1).performClick();
        Host.advance(300);
        DialogFragment sheet = (DialogFragment) shift.getSupportFragmentManager().findFragmentByTag("dMenuDialog");
        RecyclerView rv = sheet.getDialog().findViewById(R.id.rv_menu_list);
        layout(rv);
        String label = shift.getString(UiUtils.getAppMenuText(item));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (allText(rv.getChildAt(i)).contains(label)) {
                rv.getChildAt(i).performClick();
                Host.advance(300);
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /**
     * A finger on the screen: a touch at the middle of the view, handed to its window, which picks
     * the view that takes it (as on a device), and the main looper run for the click it makes.
     */
    public static void touch(View view) {
        advance(100);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        advance(100);
    }

    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    public static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Whether the text is shown anywhere in the activity's window (e.g. a snackbar). */
    public static boolean shows(android.app.Activity activity, String text) {
        return allText(activity.getWindow().getDecorView()).contains(text);
    }

    /** True once a snackbar with this text shows in the activity (earlier ones time out first). */
    public static boolean snackbarShows(android.app.Activity activity, String text) {
        for (int i = 0; i < 20; i++) {
            advance(500);
            // The answer that shows it may still be on its way from the backend.
            if (waitUntil(() -> hasSnackbar(activity.getWindow().getDecorView(), text), 500)) return true;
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
