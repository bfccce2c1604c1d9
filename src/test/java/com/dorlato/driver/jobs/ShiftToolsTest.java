/*
 * Drives the shift screen end to end under Robolectric against the stub server that Host provides.
 * Each test starts driver 101's shift, feeds GPS fixes through the shadow LocationManager and push
 * messages straight into FirebaseListenerService, then checks both what the screen shows and what
 * the stub server recorded. The SOS test toggles the driver's own alarm and reads the coordinates
 * sent with it. The push test follows colleagues' alarms from the open list to a notification tap
 * that centres the shift map. The parking test empties the cached parkings and checks the chip
 * before and after the queue is joined.
 */
package com.dorlato.driver.jobs;

import static com.dorlato.driver.Host.menu;
import static com.dorlato.driver.Host.layout;
import static com.dorlato.driver.Host.allText;
import static com.dorlato.driver.Host.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.dorlato.driver.App;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.app.MenuItem;
import com.dorlato.driver.data.services.FirebaseListenerService;
import com.dorlato.driver.data.services.MainService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** SOS and parking queues on shift (photo control is in PhotoControlTest). */
@RunWith(RobolectricTestRunner.class)
public class ShiftToolsTest {

    /**
     * Runs once after the last test of the class, so the stub server reached through Host is
     * shared by the tests and torn down only here.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    @Test
    public void sosIsRaisedAndCancelledWithThePosition() {
        // onShift delivers the fix 55.7530, 37.6210, and the raise request must carry exactly that
        // position.
        WorkShiftActivity shift = onShift();
        menu(shift, MenuItem.SOS);
        // The SOS screen opens asynchronously, so the test polls up to 5 s for the fragment tagged
        // "ftSos" before looking it up.
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftSos") != null, 5000));
        Fragment sos = shift.getSupportFragmentManager().findFragmentByTag("ftSos");
        // Gives the pager 300 ms of main-thread time to create its pages before they are looked
        // up.
        Host.advance(300);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 0 is the page with the SOS button.
        Fragment button = sos.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.sos_pager + ":0");
        TextView label = button.getView().findViewById(R.id.sos_text);
        assertEquals(shift.getString(R.string.sos_button_set), label.getText().toString());

        // The first tap raises the alarm; the label only turns to the unset text once the round
        // trip is done, which is why the wait allows 10 s.
        button.getView().findViewById(R.id.fab_sos).performClick();
        assertTrue(Host.waitUntil(() -> shift.getString(R.string.sos_button_unset).contentEquals(label.getText()), 10000));
        assertTrue(Host.server().state().driver("101").sos);
        // get(0) is the first recorded raise, and its latitude and longitude are compared with the
        // fix to within 1e-6.
        StubServer.Request raise = Host.server().requests("set_signal_sos").get(0);
        assertEquals(55.7530, Double.parseDouble(raise.params.get("worker_lat")), 1e-6);
        assertEquals(37.6210, Double.parseDouble(raise.params.get("worker_lon")), 1e-6);

        // The second tap cancels the alarm, and exactly one unset request must have reached the
        // server.
        button.getView().findViewById(R.id.fab_sos).performClick();
        assertTrue(Host.waitUntil(() -> shift.getString(R.string.sos_button_set).contentEquals(label.getText()), 10000));
        assertFalse(Host.server().state().driver("101").sos);
        assertEquals(1, Host.server().requests("unset_signal_sos").size());

        // The dispatcher has taken the SOS button away: the refusal is shown and nothing is set.
        Host.server().state().driver("101").seed.getAsJsonObject("profile").addProperty("show_sos_button", "0");
        button.getView().findViewById(R.id.fab_sos).performClick();
        // Host.snackbarShows looks for the access-denied text in a snackbar on the shift screen.
        assertTrue(Host.snackbarShows(shift, shift.getString(R.string.error_access_denied)));
        assertEquals(shift.getString(R.string.sos_button_set), label.getText().toString());
    }

    @Test
    public void colleaguesSosFromPushIsListedShownOnAMapAndRemoved() {
        // The application context is needed to reach the NotificationManager that the push service
        // posts to.
        Application app = RuntimeEnvironment.getApplication();
        WorkShiftActivity shift = onShift();
        // The SOS list is open while the pushes come in.
        menu(shift, MenuItem.SOS);
        Fragment sos = shift.getSupportFragmentManager().findFragmentByTag("ftSos");
        ((ViewPager) sos.getView().findViewById(R.id.sos_pager)).setCurrentItem(1);
        Host.advance(300);
        Fragment list = sos.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.sos_pager + ":1");
        RecyclerView rows = list.getView().findViewById(R.id.rv_soslist);
        // setupService creates the service; onMessageReceived is then called directly, standing in
        // for delivery by the push system.
        FirebaseListenerService push = Robolectric.setupService(FirebaseListenerService.class);
        // Here the callsign is a string, while the later pushes send it as a number, so both forms
        // must be read.
        push.onMessageReceived(push("sos", "{\"worker_callsign\":\"102\",\"lat\":\"55.761\",\"lon\":\"37.640\","
                + "\"address\":\"Sadovaya 25\",\"car_data\":\"Hyundai Solaris blue C303CC\"}", "SOS", "Driver 102 needs help"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification whose text equals the push body must have been posted.
        assertTrue(shadowOf(nm).getAllNotifications().stream().anyMatch(
                n -> "Driver 102 needs help".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        // Unwraps the content PendingIntent of the SOS notification into the Intent it would
        // start, taking it while the latest SOS notification is still driver 102's.
        Intent tap = new Intent(shadowOf(shadowOf(nm).getNotification(FirebaseListenerService.NOTIFICATION_ID_SOS).contentIntent).getSavedIntent());
        assertEquals(1, rows(rows).size());
        // A second colleague raises SOS and cancels it: the open list adds the row and removes it.
        push.onMessageReceived(push("sos", "{\"worker_callsign\":103,\"lat\":\"55.70\",\"lon\":\"37.50\","
                + "\"address\":\"Mira 3\",\"car_data\":\"Lada Vesta red D404DD\"}", "SOS", "Driver 103 needs help"));
        assertEquals(2, rows(rows).size());
        // An "unsos" push names only the callsign; it removes driver 103's row and leaves the row
        // for 102, checked by its car text.
        push.onMessageReceived(push("unsos", "{\"worker_callsign\":103}", "SOS", "Driver 103 is safe"));
        assertEquals(1, rows(rows).size());
        assertTrue(rows(rows).get(0), rows(rows).get(0).contains("Hyundai Solaris blue C303CC"));

        // Tapping the row's ll_request view opens the info dialog in the list fragment's own child
        // fragment manager, under the tag "dSosInfoDialog".
        rows.getChildAt(0).findViewById(R.id.ll_request).performClick();
        Host.advance(300);
        DialogFragment info = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("dSosInfoDialog");
        // The dialog's window decor view holds the sheet, so allText can find the address in it.
        View sheet = info.getDialog().getWindow().getDecorView();
        assertTrue(allText(sheet).contains("Sadovaya 25"));
        // Deleting the only row empties the list, which is then hidden (GONE) while the empty-list
        // message shows.
        sheet.findViewById(R.id.btn_delete).performClick();
        Host.advance(300);
        assertTrue(Host.waitUntil(() -> rows.getVisibility() == View.GONE, 5000));
        assertTrue(shows(shift, shift.getString(R.string.error_empty_list)));

        // Driver 102's notification, tapped: the shift map, its camera and a mark with the car at the point.
        ReflectionHelpers.callInstanceMethod(shift, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, tap));
        Host.advance(1000);
        // The map fragment is nested: the "ftMain" fragment's child manager holds "ftYandexMap".
        Fragment map = shift.getSupportFragmentManager().findFragmentByTag("ftMain").getChildFragmentManager().findFragmentByTag("ftYandexMap");
        com.yandex.mapkit.map.Map m = ((MapView) map.getView().findViewById(R.id.mapview)).getMap();
        // The camera target must equal the push's coordinates to within 1e-4.
        assertEquals(55.761, m.getCameraPosition().getTarget().getLatitude(), 1e-4);
        assertEquals(37.640, m.getCameraPosition().getTarget().getLongitude(), 1e-4);
        List<PlacemarkMapObject> marks = m.getMapObjects().getPlacemarks();
        // One placemark for driver 102, labelled with the car data sent in the push.
        assertEquals(1, marks.size());
        assertEquals("Hyundai Solaris blue C303CC", marks.get(0).getText());
        assertEquals(55.761, marks.get(0).getGeometry().getLatitude(), 1e-4);
        assertEquals(37.640, marks.get(0).getGeometry().getLongitude(), 1e-4);
    }

    @Test
    public void parkingQueueIsJoinedFromTheListAndTheChipWaitsForTheParkings() {
        // A freshly installed app knows no position and holds no parkings yet; the app's statics
        // and its database cache of an earlier test live on in this JVM, so the test starts from
        // what a new install would hold.
        App.Companion.setLat(null);
        App.Companion.setLon(null);
        // Host.startShift is used without onShift, so no fix is delivered at start.
        WorkShiftActivity shift = Host.startShift();
        // Runs after the shift has started, so the local database holds no parking rows when the
        // chip is tapped.
        new Delete().from(Parking.class).execute();
        // Mistake: the parking chip tapped before the parkings have loaded.
        shift.findViewById(R.id.fl_parking).performClick();
        Host.advance(100);
        // The chip answers with the please-wait message and opens no parking list.
        assertTrue(shows(shift, shift.getString(R.string.please_wait_sattelites)));
        assertTrue(shift.getSupportFragmentManager().findFragmentByTag("ftParking") == null);

        // In the "Centre" zone, MainService queues the driver there by itself.
        fix(55.7530, 37.6210);
        // The wait of up to 15 s covers the service noticing the fix and sending its own queue
        // request; the parking id is read from the stub server's state for driver 101.
        assertTrue(Host.waitUntil(() -> "2".equals(Host.server().state().driver("101").parkingId), 15000));
        TextView chip = shift.findViewById(R.id.tv_workshift_parking);
        // The chip text follows once the app has learnt the zone's name.
        assertTrue(Host.waitUntil(() -> "Centre".contentEquals(chip.getText()), 5000));
        // The parkings listed after it leave the driver in its queue.
        assertTrue(new Select().from(Parking.class).where("parkingId = ?", "2").<Parking>executeSingle().isSelected());
        shift.findViewById(R.id.fl_parking).performClick();
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftParking") != null, 5000));
        RecyclerView list = shift.getSupportFragmentManager().findFragmentByTag("ftParking").getView().findViewById(R.id.rv_parking);
        // rows(list).toString() joins every row's text, so the check passes as soon as any row
        // names the station; the queues request must also have been sent.
        assertTrue(Host.waitUntil(() -> rows(list).toString().contains("Railway station"), 10000));
        assertFalse(Host.server().requests("get_parkings_orders_queues").isEmpty());
        int station = -1;
        // Keeps the index of the last child row whose text names the station.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (allText(list.getChildAt(i)).contains("Railway station")) {
                station = i;
            }
        }
        // The tap goes to the first view in the row that has a click listener, since the row's
        // root may carry none.
        clickable(list.getChildAt(station)).performClick();
        assertTrue(Host.waitUntil(() -> "3".equals(Host.server().state().driver("101").parkingId), 10000));
        List<StubServer.Request> joins = Host.server().requests("set_parking_queue");
        // Earlier joins, such as the service's own request for parking 2, stay in the list, so
        // only the last request is checked for id 3.
        assertEquals("3", joins.get(joins.size() - 1).params.get("parking_id"));
        // After the join the chip must switch from "Centre" to the new parking's name.
        assertTrue(Host.waitUntil(() -> "Railway station".contentEquals(chip.getText()), 5000));
    }

    /** The view of a row that takes the tap. */
    private static View clickable(View v) {
        // Depth-first and in child order: the view itself wins if it has a listener; otherwise the
        // first descendant that has one, or null when none does.
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A data message from the service's push sender, as the push system hands it to the app. */
    private static RemoteMessage push(String command, String params, String title, String body) {
        // Data messages carry string values only, so the command's JSON parameters go in as one
        // string under "command_params", next to the title and body.
        Bundle bundle = new Bundle();
        bundle.putString("from", "151800112420");
        bundle.putString("command", command);
        bundle.putString("command_params", params);
        bundle.putString("title", title);
        bundle.putString("body", body);
        return new RemoteMessage(bundle);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Driver 101 logged in and put on shift through the dashboard's Start: the host gives the
     * gates (battery exemption, GPS on, location, overlay) and starts MainService as the system
     * would; a fix is delivered once the shift screen is up.
     */
    private static WorkShiftActivity onShift() {
        // Starts driver 101's shift through Host before any fix exists.
        WorkShiftActivity shift = Host.startShift();
        // The same point the SOS test expects in its raise request.
        fix(55.7530, 37.6210);
        // Gives the shift screen a second of main-thread time to take in the fix.
        Host.advance(1000);
        return shift;
    }

    /** The host's GPS fix. */
    private static void fix(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // Accuracy, wall time and elapsed-realtime together make the fix complete in the
        // platform's sense (Location.isComplete), so it is not a bare coordinate pair.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow LocationManager passes the fix to every listener registered on it.
        shadowOf(lm).simulateLocation(l);
    }

    /** Texts of the rows of a list as the driver sees them. */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // A missing list reads as no rows, so a size check fails instead of throwing.
        if (rv == null) {
            return out;
        }
        // Lays the RecyclerView out first so its children are bound; only the rows that were laid
        // out are read.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(allText(rv.getChildAt(i)));
        }
        return out;
    }

}
