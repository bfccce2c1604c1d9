package com.dorlato.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.app.MenuItem;
import com.dorlato.driver.data.services.FirebaseListenerService;
import com.dorlato.driver.data.services.MainService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.UiUtils;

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

import stubserver.StubServer;

/** J27–J28: trips with passengers. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    @Test
    public void tripListBeforeShiftShowsTheTripsAndPlusAsksForAShift() {
        WorkActivity work = Host.loginAs("101", "1234");
        assertTrue(Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 15000));
        work.findViewById(R.id.fl_mainmenu_1).performClick();
        work.findViewById(R.id.rl_second_menu_4).performClick();
        assertTrue(Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("ftTripList") != null, 5000));
        View v = work.getSupportFragmentManager().findFragmentByTag("ftTripList").getView();
        RecyclerView list = v.findViewById(R.id.rv_trips);
        assertTrue(Host.waitUntil(() -> rows(list).size() == 1, 10000));
        assertTrue(rows(list).get(0), rows(list).get(0).contains("Vokzalnaya") && rows(list).get(0).contains("Bolshaya"));
        assertEquals(1, Host.server().requests("get_trip_list").size());

        // Mistake: "+" before the shift.
        v.findViewById(R.id.fab_add_trip).performClick();
        // Past the app's 800 ms guard against double taps.
        Host.advance(900);
        assertTrue(shows(work, work.getString(R.string.trip_shift_required)));
        assertTrue(work.getSupportFragmentManager().findFragmentByTag("ftTripCreate") == null);
        assertTrue(Host.server().requests("create_trip").isEmpty());
    }

    @Test
    public void tripIsStartedOnShiftAndAPassengerAddedButNotWithoutName() {
        WorkShiftActivity shift = onShift();
        menu(shift, MenuItem.TRIPS);
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftTripList") != null, 5000));
        RecyclerView list = shift.getSupportFragmentManager().findFragmentByTag("ftTripList").getView().findViewById(R.id.rv_trips);
        assertTrue(Host.waitUntil(() -> rows(list).size() == 1, 10000));
        clickable(list.getChildAt(0)).performClick();
        // The app ignores any tap within 800 ms of the last one; the driver reads the trip first.
        Host.advance(900);
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftTripInfo") != null, 5000));
        Fragment info = shift.getSupportFragmentManager().findFragmentByTag("ftTripInfo");
        Host.waitUntil(() -> !Host.server().requests("get_trip").isEmpty() && info.getView() != null
                && allText(info.getView()).contains("1200"), 10000);
        Host.advance(500);

        // Passengers: the add dialog refuses an empty name.
        info.getView().findViewById(R.id.tv_passengers).performClick();
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftTripPassengers") != null, 5000));
        Fragment passengers = shift.getSupportFragmentManager().findFragmentByTag("ftTripPassengers");
        passengers.getView().findViewById(R.id.fab_add_passenger).performClick();
        Host.advance(300);
        DialogFragment add = (DialogFragment) shift.getSupportFragmentManager().findFragmentByTag("dCreateTripPassenger");
        View form = add.getDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Volkov");
        ((EditText) form.findViewById(R.id.et_phone)).setText("79110000009");
        form.findViewById(R.id.btn_confirm).performClick();
        Host.advance(300);
        assertEquals(shift.getString(R.string.profile_empty), String.valueOf(((EditText) form.findViewById(R.id.et_name)).getError()));
        assertTrue(Host.server().requests("add_trip_client").isEmpty());

        ((EditText) form.findViewById(R.id.et_name)).setText("Igor");
        form.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Host.waitUntil(() -> !Host.server().requests("add_trip_client").isEmpty(), 10000));
        Host.advance(500);
        String client = Host.server().requests("add_trip_client").get(0).params.get("client_data");
        assertTrue(client, client.contains("Igor") && client.contains("Volkov") && client.contains("79110000009"));
        assertTrue(Host.waitUntil(() -> Host.server().state().trip("701").getAsJsonArray("clients").size() == 1, 5000));

        // The app goes back to the trip by itself, now with one passenger; start it.
        assertTrue(Host.waitUntil(() -> {
            Fragment f = shift.getSupportFragmentManager().findFragmentByTag("ftTripInfo");
            return f != null && f != info && f.getView() != null && allText(f.getView()).contains(": 1 ");
        }, 10000));
        Host.advance(900);
        Fragment again = shift.getSupportFragmentManager().findFragmentByTag("ftTripInfo");
        again.getView().findViewById(R.id.btn_start_trip).performClick();
        assertTrue(Host.waitUntil(() -> !Host.server().requests("change_trip_status").isEmpty(), 10000));
        assertEquals("36", Host.server().requests("change_trip_status").get(0).params.get("status_id"));
        assertTrue(Host.waitUntil(() -> "36".equals(Host.server().state().trip("701").get("status_id").getAsString()), 5000));
    }

    /** The view of a row that takes the tap. */
    private static View clickable(View v) {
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

    // ------------------------------------------------------------------ helpers

    /**
     * Driver 101 logged in and put on shift through the dashboard's Start: the host gives the
     * gates (battery exemption, GPS on, location, overlay) and starts MainService as the system
     * would; a fix is delivered once the shift screen is up.
     */
    private static WorkShiftActivity onShift() {
        WorkShiftActivity shift = startShift();
        fix(55.7530, 37.6210);
        Host.advance(1000);
        return shift;
    }

    /** The host's GPS fix. */
    private static void fix(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
    }

    /** Start pressed and the shift screen opened, before any answer of its own requests. */
    private static WorkShiftActivity startShift() {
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
    private static void menu(WorkShiftActivity shift, MenuItem item) {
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

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** Texts of the rows of a list as the driver sees them. */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        if (rv == null) {
            return out;
        }
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(allText(rv.getChildAt(i)));
        }
        return out;
    }

    /** Whether the text is shown anywhere in the activity's window (e.g. a snackbar). */
    private static boolean shows(android.app.Activity activity, String text) {
        return allText(activity.getWindow().getDecorView()).contains(text);
    }

    private static String allText(View v) {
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
}
