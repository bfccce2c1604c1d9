package com.dorlato.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderFragment;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import stubserver.StubServer;

/** J21–J26: the active order, the taximeter and payment. */
@RunWith(RobolectricTestRunner.class)
public class ActiveOrderTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    @Test
    public void stagesArrivedRideAndStopAreConfirmedAndSent() {
        ActiveOrderFragment active = activeOrder("9001");
        assertEquals(active.getString(R.string.activeorder_taximeter_btn_arrived), text(active, R.id.tv_next_label));

        // Stage 0 -> arrived (26), after the confirmation dialog (on by default).
        next(active, R.string.activeorder_confirm_0);
        assertTrue(Host.waitUntil(() -> active.getString(R.string.activeorder_taximeter_btn_wait).equals(text(active, R.id.tv_next_label)), 10000));
        assertEquals("26", Host.server().state().order("9001").get("status_id").getAsString());
        assertEquals("5", last("set_order_status").params.get("wait_time"));

        // Stage 1 -> ride (36).
        next(active, R.string.activeorder_confirm_1);
        assertTrue(Host.waitUntil(() -> active.getString(R.string.activeorder_finish).equals(text(active, R.id.tv_next_label)), 10000));
        assertEquals("36", Host.server().state().order("9001").get("status_id").getAsString());

        // Stage 2 -> stop (110) with the fare detail; the finish screen follows.
        next(active, R.string.activeorder_confirm_2);
        assertTrue(Host.waitUntil(() -> shift.get().getSupportFragmentManager().findFragmentByTag("ftFinishOrder") != null, 10000));
        StubServer.Request stop = last("set_order_status");
        assertEquals("110", stop.params.get("status_new_id"));
        assertTrue(stop.params.get("detail_order_data"), stop.params.get("detail_order_data").contains("summary_cost"));
        assertEquals("110", Host.server().state().order("9001").get("status_id").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    private ActivityController<WorkShiftActivity> shift;

    /**
     * Driver 101 on shift gets the order offered over the socket, accepts it with the first arrival
     * time and is shown the active-order screen; returns its fragment.
     */
    private ActiveOrderFragment activeOrder(String orderId) {
        Application app = RuntimeEnvironment.getApplication();
        WorkShiftActivity work = onShift();
        assertTrue(Host.waitUntil(() -> Host.server().socket().isConnected("101"), 15000));
        // The offer comes while the device is locked; the offer screen asks the system to dismiss the lock.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Host.server().socket().offerOrder("101", orderId);
        assertTrue("no offer shown", Host.waitUntil(() -> next(app, OrderOfferActivity.class) != null, 10000));
        OrderOfferActivity offer = Robolectric.buildActivity(OrderOfferActivity.class, next(app, OrderOfferActivity.class)).setup().get();
        shadowOf(app).getNextStartedActivity();
        assertTrue(Host.waitUntil(() -> offer.findViewById(R.id.btn_confirm).isShown(), 10000));
        offer.findViewById(R.id.btn_confirm).performClick();
        offer.findViewById(R.id.tv_arrival_1).performClick();
        assertTrue("order not begun", Host.waitUntil(() -> next(app, WorkShiftActivity.class) != null, 10000));
        assertEquals("17", Host.server().state().order(orderId).get("status_id").getAsString());
        shift.newIntent(shadowOf(app).getNextStartedActivity());
        Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("ftActiveOrder") != null, 5000);
        Fragment f = work.getSupportFragmentManager().findFragmentByTag("ftActiveOrder");
        assertNotNull("no active-order screen", f);
        Host.advance(1000);
        return (ActiveOrderFragment) f;
    }

    /** Taps the big "next" button and confirms the dialog with the expected title. */
    private static void next(ActiveOrderFragment active, int title) {
        Host.advance(1000); // the screen takes one tap per 800 ms
        active.getView().findViewById(R.id.ll_next_container).performClick();
        Host.advance(300);
        DialogFragment d = (DialogFragment) active.getActivity().getSupportFragmentManager().findFragmentByTag("dContinueDialog");
        assertNotNull("no confirmation", d);
        assertEquals(active.getString(title), ((TextView) d.getDialog().findViewById(R.id.title)).getText().toString());
        d.getDialog().findViewById(R.id.btn_confirm).performClick();
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static Intent next(Application app, Class<?> activity) {
        Intent i = shadowOf(app).peekNextStartedActivity();
        return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName()) ? i : null;
    }

    /**
     * Driver 101 logged in and on shift through the dashboard's Start: the host grants the gates
     * (battery exemption, GPS on with a fix, location, overlay), the system starts MainService.
     */
    private WorkShiftActivity onShift() {
        Application app = RuntimeEnvironment.getApplication();
        WorkActivity work = Host.loginAs("101", "1234");
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        // The device plays any of the app's sounds (a second each).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertTrue("start never enabled", Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 10000));
        work.findViewById(R.id.btn_start_work).performClick();
        assertTrue(Host.waitUntil(() -> next(app, WorkShiftActivity.class) != null, 10000));
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        Intent start = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            start = i;
        }
        shift = Robolectric.buildActivity(WorkShiftActivity.class, start).setup();
        fix(lm, 55.7525, 37.6205);
        return shift.get();
    }

    private static void fix(LocationManager lm, double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
    }

    private static StubServer.Request last(String method) {
        List<StubServer.Request> r = Host.server().requests(method);
        assertFalse("no " + method, r.isEmpty());
        return r.get(r.size() - 1);
    }
}
