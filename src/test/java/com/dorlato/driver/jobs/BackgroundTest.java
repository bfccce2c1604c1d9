/*
 * Runs the driver app under Robolectric against the stub server reached through Host, checking the
 * shift service, socket order commands and push messages. Each test first calls onShift, which
 * logs a driver in, taps Start, and builds MainService by hand from the start intent the app
 * queued. The controller is kept in a field so the per-test teardown can destroy the service, and
 * the shared server is stopped once after the class. The helpers build push messages, ordered
 * parameter maps and location fixes, and read the shift screen's info dialog.
 */
package com.dorlato.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.activeandroid.query.Select;
import com.google.firebase.messaging.RemoteMessage;
import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.DarkwingDuck;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.services.FirebaseListenerService;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import stubserver.SocketHub;

/** The background service on shift, the socket order commands and push messages. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Set by onShift; stays null if a test fails before the service is built, which is why
     * teardown checks it.
     */
    private ServiceController<MainService> controller;
    /**
     * The created MainService instance, used for its foreground notification, strings and
     * notification manager.
     */
    private MainService service;

    @AfterClass
    public static void stopServer() {
        // The server is shared by every test in the class, so it is stopped only after all of them
        // have run.
        Host.stopServer();
    }

    /** The system ends the service with the test's process. */
    @After
    public void stopService() {
        // Destroying the service stops it reporting into the next test.
        if (controller != null) controller.destroy();
    }

    @Test
    public void serviceOnShiftReportsPositionAndStopsOnFakeGps() {
        // The dispatcher forbids mocked locations for this driver.
        Host.server().state().driver("101").seed.getAsJsonObject("profile").addProperty("deny_fakegps", "1");
        // The flag is seeded before login so that the profile the driver downloads carries it.
        onShift("101", "1234");

        // Foreground notification while waiting for satellites.
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertNotNull(foreground);
        // The text is read from the notification shadow and compared against the app's own string,
        // not a literal.
        assertEquals(service.getString(R.string.please_wait_sattelites),
                shadowOf(foreground).getContentText().toString());

        // Before the first fix, an offer to take an order on completion opens for that order.
        SocketHub socket = Host.server().socket();
        assertTrue(Host.waitUntil(() -> socket.isConnected("101"), 10000));
        Application app = RuntimeEnvironment.getApplication();
        // The order id goes out as the number 9004 and the test expects it back as the string
        // extra "9004" on the started activity.
        socket.sendOrderEvent("101", "offer_on_completion_order", params("order_id", 9004, "offer_sec", 15));
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        assertEquals("9004", shadowOf(app).getNextStartedActivity().getStringExtra("order_id"));

        // A real fix: about every 10 located ticks the position goes to the server.
        gps().simulateLocation(fix(55.75, 37.62, false));
        // Up to 20 s is allowed because reports follow about every 10 located ticks, not each fix.
        assertTrue(Host.waitUntil(() -> !Host.server().requests("set_worker_position").isEmpty(), 20000));
        assertEquals("55.75", Host.server().requests("set_worker_position").get(0).params.get("worker_lat"));
        // Checks the server stored the reported latitude, not just that a request arrived.
        assertEquals(55.75, Host.server().state().driver("101").lat, 1e-9);
        // The server's worker status shows in the foreground notification.
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same foreground id is polled until its text becomes the free status, so this waits
        // for the server status to be applied, not for a new notification.
        assertTrue(Host.waitUntil(() -> shadowOf(notifications).getNotification(MainService.NOTIFICATION_FOREGROUND) != null
                && service.getString(R.string.status_free).equals(shadowOf(shadowOf(notifications)
                .getNotification(MainService.NOTIFICATION_FOREGROUND)).getContentText().toString()), 5000));

        // A mocked fix: the service stops reporting and opens the fake-GPS screen.
        int reports = Host.server().requests("set_worker_position").size();
        Host.advance(1000);
        gps().simulateLocation(fix(55.76, 37.63, true));
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000));
        Host.startNext(FakeGpsActivity.class);
        // The condition is the constant false, so this only lets the wait run out, giving any
        // report triggered by the mocked fix time to arrive before the count is compared.
        Host.waitUntil(() -> false, 2500);
        assertEquals(reports, Host.server().requests("set_worker_position").size());
    }

    @Test
    public void socketOrderCommandsAreAckedAndActedOn() {
        WorkShiftActivity shift = onShift("101", "1234");
        SocketHub socket = Host.server().socket();
        assertTrue(Host.waitUntil(() -> socket.isConnected("101"), 10000));
        Application app = RuntimeEnvironment.getApplication();

        // Offer: acked, the offer screen opens for the order.
        String offer = socket.offerOrder("101", "9001");
        // offerOrder returns the event id, which isAcked then looks up.
        assertTrue(Host.waitUntil(() -> socket.isAcked(offer) && shadowOf(app).peekNextStartedActivity() != null, 10000));
        Intent offered = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderOfferActivity.class.getName(), offered.getComponent().getClassName());
        assertEquals("9001", offered.getStringExtra("order_id"));

        // A free order added to the list is offered too; a pre-order is only listed.
        String preorder = socket.sendOrderEvent("101", "order_list_add_item", params("type", "preorder", "order_id", "9003"));
        // Only the ack is awaited for the pre-order; started activities are read in order, so if
        // it had opened a screen, the next activity read would carry 9003 instead of 9002.
        assertTrue(Host.waitUntil(() -> socket.isAcked(preorder), 10000));
        String added = socket.sendOrderEvent("101", "order_list_add_item", params("type", "free", "order_id", "9002"));
        assertTrue(Host.waitUntil(() -> socket.isAcked(added) && shadowOf(app).peekNextStartedActivity() != null, 10000));
        assertEquals("9002", shadowOf(app).getNextStartedActivity().getStringExtra("order_id"));
        String removed = socket.sendOrderEvent("101", "order_list_del_item", params("type", "free", "order_id", "9002"));
        // Removal from the list is only expected to be acked.
        assertTrue(Host.waitUntil(() -> socket.isAcked(removed), 10000));

        // Update of an order the driver doesn't hold: acked, nothing fetched.
        String update = socket.sendOrderEvent("101", "update_order", params("order_id", "9001"));
        assertTrue(Host.waitUntil(() -> socket.isAcked(update), 10000));
        // An empty get_order_for_id list shows the app did not fetch the order it doesn't hold.
        assertTrue(Host.server().requests("get_order_for_id").isEmpty());

        // Hold amount outside a ride: acked only.
        String hold = socket.sendOrderEvent("101", "order_hold_amount", params("order_id", "9001", "result", 0, "amount", 150));
        // The hold is sent with result 0 and amount 150; the test only checks the ack.
        assertTrue(Host.waitUntil(() -> socket.isAcked(hold), 10000));

        // Reject, then complete: each acked and told to the driver in a dialog.
        String reject = socket.sendOrderEvent("101", "reject_order", params("order_id", "9001"));
        assertTrue(Host.waitUntil(() -> socket.isAcked(reject) && infoDialog(shift) != null, 10000));
        // The dialog under the tag "dSimpleDialog" is expected to show the rejected status text.
        assertEquals(shift.getString(R.string.order_status_rejected), infoDialog(shift));
        ((DialogFragment) shift.getSupportFragmentManager().findFragmentByTag("dSimpleDialog")).getDialog()
                .findViewById(R.id.continue_button).performClick();
        // The rejection dialog is closed first so that the later check reads the completion dialog
        // shown under the same tag.
        Host.advance(100);
        String complete = socket.sendOrderEvent("101", "complete_order", params("order_id", "9001"));
        assertTrue(Host.waitUntil(() -> socket.isAcked(complete)
                && shift.getString(R.string.order_status_finished).equals(infoDialog(shift)), 10000));
        // Map.equals compares entries, so the acked payload must be exactly one entry result=1.
        assertEquals(Map.of("result", 1), socket.acks().get(complete));
    }

    @Test
    public void pushMessagesNotifyAndUpdateTheDriver() {
        onShift("101", "1234");
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push service is built directly and runs alongside the MainService that onShift
        // started.
        FirebaseListenerService push = Robolectric.setupService(FirebaseListenerService.class);

        // A new token is stored for the next login.
        push.onNewToken("token-2");
        // The token is expected under the preference key "device_token".
        assertEquals("token-2", new AppPreferences(app).getText("device_token"));

        // Mistakes: another sender, and params that are no JSON, are dropped.
        push.onMessageReceived(message("999", "bulk_notify", "{}", "News", "Hello"));
        push.onMessageReceived(message("151800112420", "bulk_notify", "not json", "News", "Hello"));
        // Neither dropped message posted the bulk notification; the valid bulk notice at the end
        // shows this id is the one used.
        assertNull(shadowOf(notifications).getNotification(FirebaseListenerService.NOTIFICATION_ID_BULK));

        // Free orders changed: the list popup opens the shift screen on the free orders.
        push.onMessageReceived(message("151800112420", "update_free_orders", "{}", "", "2 new orders", "new_free.aiff"));
        Notification update = shadowOf(notifications).getNotification(FirebaseListenerService.NOTIFICATION_ID_UPDATE);
        assertEquals(app.getString(R.string.notification_name_upd_free), shadowOf(update).getContentTitle().toString());
        Intent open = shadowOf(update.contentIntent).getSavedIntent();
        assertEquals(WorkShiftActivity.class.getName(), open.getComponent().getClassName());
        // getIntExtra defaults to -1, so 1 proves the extra was set rather than missing.
        assertEquals(1, open.getIntExtra("orders_intent", -1));

        // Another driver's SOS is stored and shown; the all-clear removes it.
        push.onMessageReceived(message("151800112420", "sos",
                "{\"address\":\"Lenina 1\",\"car_data\":\"Kia B202BB\",\"worker_callsign\":102,\"lat\":\"55.7\",\"lon\":\"37.6\"}",
                "SOS", "Driver 102 needs help"));
        // The callsign is sent as the number 102 and expected back as the string "102" from the
        // single stored DarkwingDuck row.
        assertEquals("102", new Select().from(DarkwingDuck.class).<DarkwingDuck>executeSingle().getDriverCallsign());
        Notification sos = shadowOf(notifications).getNotification(FirebaseListenerService.NOTIFICATION_ID_SOS);
        assertEquals("Driver 102 needs help", shadowOf(sos).getContentText().toString());
        // The car data is carried on the SOS notification's content intent.
        assertEquals("Kia B202BB", shadowOf(sos.contentIntent).getSavedIntent().getStringExtra("car_data"));
        push.onMessageReceived(message("151800112420", "unsos", "{\"worker_callsign\":\"102\"}", "SOS", "Driver 102 is fine"));
        // The all-clear names the callsign as the string "102", yet the row stored from the
        // numeric 102 is expected to be gone.
        assertNull(new Select().from(DarkwingDuck.class).executeSingle());

        // New balance on shift: stored for the driver and announced.
        push.onMessageReceived(message("151800112420", "new_balance", "{\"balance\":\"2000.5\"}", "", "Balance 2000.5"));
        // The balance arrives as the string "2000.5" and is expected stored as the number 2000.5
        // on the single CurrentDriver row.
        assertEquals(2000.5, new Select().from(CurrentDriver.class).<CurrentDriver>executeSingle().getBalance(), 1e-9);
        Notification balance = shadowOf(notifications).getNotification(FirebaseListenerService.NOTIFICATION_ID_NOTIFY);
        assertEquals(app.getString(R.string.second_menu_balance), shadowOf(balance).getContentTitle().toString());
        // As with the free-orders popup, -1 here would mean the balance extra was missing.
        assertEquals(1, shadowOf(balance.contentIntent).getSavedIntent().getIntExtra("balance_intent", -1));

        // Bulk notice from the dispatcher.
        push.onMessageReceived(message("151800112420", "bulk_notify", "{}", "News", "Airport closed"));
        // The bulk id is now filled, after the dropped messages left it empty.
        assertEquals("Airport closed", shadowOf(shadowOf(notifications)
                .getNotification(FirebaseListenerService.NOTIFICATION_ID_BULK)).getContentText().toString());
    }

    /** A data message as the push system hands it to the app. */
    private static RemoteMessage message(String from, String command, String params, String title, String body,
                                         String... sound) {
        Bundle bundle = new Bundle();
        // The sound key is only put when a sound is passed, and only the first one is used.
        if (sound.length > 0) bundle.putString("sound", sound[0]);
        bundle.putString("from", from);
        bundle.putString("command", command);
        bundle.putString("command_params", params);
        bundle.putString("title", title);
        bundle.putString("body", body);
        // The Bundle keys form the message's data as the push service reads it.
        return new RemoteMessage(bundle);
    }

    /**
     * Builds a map from alternating keys and values; the LinkedHashMap keeps their order, so
     * params("order_id", 9004, "offer_sec", 15) gives {order_id=9004, offer_sec=15}.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        // An odd number of arguments throws on the missing last value, and a key that is not a
        // String throws a ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) params.put((String) keyValues[i], keyValues[i + 1]);
        return params;
    }

    /** Text of the info dialog the shift screen shows, or null. */
    private static String infoDialog(WorkShiftActivity shift) {
        DialogFragment dialog = (DialogFragment) shift.getSupportFragmentManager().findFragmentByTag("dSimpleDialog");
        // Null covers three cases: no fragment under the tag, a fragment whose dialog is not
        // created yet, or a dialog already dismissed.
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) return null;
        return ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * The host's start of a shift for a driver: battery exemption, GPS on with a fix, location
     * and overlay granted; the driver logs in and taps Start; the service the app asks for is
     * started as the system would. Returns the shift screen.
     */
    private WorkShiftActivity onShift(String callsign, String password) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        // The device plays the app's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        WorkActivity work = Host.loginAs(callsign, password);
        // Login is treated as done only once the Profile row is stored, before Start is tapped.
        assertTrue(Host.waitUntil(() -> new Select().from(Profile.class).executeSingle() != null, 10000));
        Host.advance(500);
        // The count is taken before the click so exactly one new worker_start_work request can be
        // asserted.
        int starts = Host.server().requests("worker_start_work").size();
        work.findViewById(R.id.btn_start_work).performClick();
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        assertEquals(starts + 1, Host.server().requests("worker_start_work").size());
        Intent started = null;
        // Every queued start-service intent is drained and only the last one kept, so an earlier
        // start cannot be taken for the service intent.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started = next;
        }
        assertNotNull(started);
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildService(MainService.class, started);
        // create then onStartCommand with flags 0 and start id 1, as the system would deliver the
        // intent.
        service = controller.create().startCommand(0, 1).get();
        // The click queued the shift screen as the next started activity; Host.startNext returns
        // it.
        return Host.startNext(WorkShiftActivity.class);
    }

    private static ShadowLocationManager gps() {
        // The shadow of the app's location manager, through which simulateLocation hands fixes to
        // the service.
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location fix(double lat, double lon, boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // A 5 m accuracy and zero speed make a stationary, precise fix.
        location.setAccuracy(5);
        location.setSpeed(0);
        location.setTime(System.currentTimeMillis());
        // The time and elapsed-realtime stamp are taken at creation, so each fix looks fresh when
        // it is fed in.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The mock flag is the only difference between the real and mocked fixes in the first
        // test.
        location.setMock(mock);
        return location;
    }
}
