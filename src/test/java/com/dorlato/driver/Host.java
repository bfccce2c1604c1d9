package com.dorlato.driver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorlato.driver.data.services.FirebaseListenerService;
import com.dorlato.driver.screen.entrancescreen.RegistrationActivity;
import com.dorlato.driver.screen.splashscreen.SplashActivity;
import com.dorlato.driver.screen.workscreen.WorkActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
}
