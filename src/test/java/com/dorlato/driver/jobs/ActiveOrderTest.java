package com.dorlato.driver.jobs;

import static org.junit.Assert.assertEquals;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorlato.driver.App;
import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.utils.DebouncingOnClickListener;
import com.dorlato.driver.data.services.SendRouteService;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.google.gson.JsonObject;

import stubserver.StubServer;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.robolectric.android.controller.ServiceController;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

/** J21–J26: the active order, taximeter and payment. */
@RunWith(RobolectricTestRunner.class)
public class ActiveOrderTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    /** Each test is a fresh start of the app's process against a fresh seed. */
    @Before
    public void freshProcess() throws Exception {
        Host.stopServer();
        App.Companion.setTaximeterActive(false);
        // A new process has a new default EventBus: no subscribers left from the last test.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ... and its other statics at their start values.
        WorkShiftActivity.rootFragment = "ftMain";
        WorkShiftActivity.shownFragment = "ftMain";
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /** The process ends: the system destroys the running service. */
    @After
    public void endProcess() {
        if (mainService != null) {
            mainService.destroy();
            mainService = null;
        }
    }

    private ServiceController<MainService> mainService;

    @Test
    public void stagesArrivedRideStopEachConfirmedGoToFinish() {
        WorkShiftActivity shift = onOrder("9001");
        toFinish(shift);
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftFinishOrder") != null, 10000));
        StubServer.Request stop = Host.server().requests("set_order_status").stream()
                .filter(r -> "110".equals(r.params.get("status_new_id"))).findFirst().get();
        assertTrue(stop.params.toString(), stop.params.get("detail_order_data").contains("summary_cost"));
    }

    @Test
    public void cancelWhileGoingToClientEndsTheOrder() {
        WorkShiftActivity shift = onOrder("9001");
        Host.advance(1500);
        View cancel = shift.findViewById(R.id.ll_cancel_container);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertTrue(Host.waitUntil(() -> !App.Companion.isTaximeterActive(), 10000));
        assertEquals("120", Host.server().state().order("9001").get("status_id").getAsString());
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftActiveOrder") == null
                || !shift.getSupportFragmentManager().findFragmentByTag("ftActiveOrder").isAdded(), 5000));
    }

    @Test
    public void paidInCashRecordsFareRouteAndReview() {
        WorkShiftActivity shift = onOrder("9001");
        toFinish(shift);
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftFinishOrder") != null, 10000));
        Host.advance(1000);
        View finish = shift.getSupportFragmentManager().findFragmentByTag("ftFinishOrder").getView();
        // "Paid" (the finish screen's main button)
        finish.findViewById(R.id.ll_next_container).performClick();
        Host.advance(100);
        DialogFragment confirm = (DialogFragment) shift.getSupportFragmentManager().findFragmentByTag("dContinueDialog");
        confirm.getDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(Host.waitUntil(() -> "37".equals(Host.server().state().order("9001").get("status_id").getAsString()), 10000));
        assertTrue(Host.waitUntil(() -> !Host.server().requests("set_order_raw_calc").isEmpty(), 10000));
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("dFeedbackDialog") != null, 10000));
        // The system runs the route upload the app started.
        Intent upload = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(SendRouteService.class.getName())) {
                upload = i;
            }
        }
        assertNotNull("route upload not started", upload);
        Robolectric.buildIntentService(SendRouteService.class, upload).create().handleIntent();
        assertTrue(Host.waitUntil(() -> !Host.server().requests("set_order_route").isEmpty(), 10000));
        assertEquals("9001", Host.server().requests("set_order_route").get(0).params.get("order_id"));
        DialogFragment feedback = (DialogFragment) shift.getSupportFragmentManager().findFragmentByTag("dFeedbackDialog");
        ((RatingBar) feedback.getDialog().findViewById(R.id.rating_bar_client)).setRating(5);
        feedback.getDialog().findViewById(R.id.btn_send_feedback).performClick();
        assertTrue(Host.waitUntil(() -> !Host.server().requests("set_review").isEmpty(), 10000));
        assertEquals("5", Host.server().requests("set_review").get(0).params.get("grade"));
        JsonObject order = Host.server().state().order("9001");
        assertEquals("CASH", order.get("payment").getAsString());
        assertEquals(150.0, order.get("summary_cost").getAsDouble(), 0.001);
    }

    @Test
    public void navigateOpensTheInAppOrderMap() {
        WorkShiftActivity shift = onOrder("9001");
        Host.advance(1000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shift.findViewById(R.id.ll_navi_container).performClick();
        // The default navigator setting is the in-app map, which loads the route line.
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftOrderMap") != null
                && shift.getSupportFragmentManager().findFragmentByTag("ftOrderMap").isResumed(), 5000));
        assertTrue(Host.waitUntil(() -> Host.server().requests("get_order_for_id").stream()
                .filter(r -> "1".equals(r.params.get("need_route_line"))).count() >= 2, 10000));
    }

    @Test
    public void orderInfoChangesThePriceAndRefusesAnEmptyOne() {
        WorkShiftActivity shift = onOrder("9001");
        Host.advance(1000);
        shift.findViewById(R.id.ll_info_container).performClick();
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftOrderInfo") != null, 5000));
        View info = shift.getSupportFragmentManager().findFragmentByTag("ftOrderInfo").getView();
        info.findViewById(R.id.btn_change_cost).performClick();
        Host.advance(100);
        DialogFragment dialog = (DialogFragment) shift.getSupportFragmentManager().findFragmentByTag("dUpdateCostDialog");
        EditText cost = dialog.getDialog().findViewById(R.id.et_cost);
        dialog.getDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(shift.getString(R.string.error_edittext_empty), String.valueOf(cost.getError()));
        assertTrue(dialog.isAdded());
        assertTrue(Host.server().requests("update_order_cost").isEmpty());

        cost.setText("420");
        dialog.getDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(Host.waitUntil(() -> !Host.server().requests("update_order_cost").isEmpty(), 10000));
        assertEquals("420", Host.server().requests("update_order_cost").get(0).params.get("predv_price"));
        assertEquals("420", Host.server().state().order("9001").get("summary_cost").getAsString());
    }

    /** Taps the big button through arrived, ride and stop, confirming each step. */
    private static void toFinish(WorkShiftActivity shift) {
        String[] statuses = {"26", "36", "110"};
        for (String status : statuses) {
            Host.advance(1000);
            shift.findViewById(R.id.ll_next_container).performClick();
            Host.advance(100);
            DialogFragment confirm = (DialogFragment) shift.getSupportFragmentManager().findFragmentByTag("dContinueDialog");
            assertNotNull("no confirmation before " + status, confirm);
            if (status.equals("26")) {
                assertEquals(shift.getString(R.string.activeorder_confirm_0),
                        ((TextView) confirm.getDialog().findViewById(R.id.title)).getText().toString());
            }
            confirm.getDialog().findViewById(R.id.btn_confirm).performClick();
            assertTrue("status " + status, Host.waitUntil(() ->
                    status.equals(Host.server().state().order("9001").get("status_id").getAsString()), 10000));
            Host.waitUntil(() -> shift.findViewById(R.id.ll_next_container) == null
                    || shift.findViewById(R.id.ll_next_container).isEnabled(), 5000);
        }
    }

    /** On shift, the dispatcher's offer of this order accepted with 10 minutes to the client. */
    private WorkShiftActivity onOrder(String orderId) {
        onShift();
        Host.server().socket().offerOrder("101", orderId);
        if (!Host.waitUntil(() -> started(OrderOfferActivity.class), 10000)) {
            throw new AssertionError("no offer screen");
        }
        OrderOfferActivity offer = Host.startNext(OrderOfferActivity.class);
        Host.waitUntil(() -> offer.findViewById(R.id.tv_arrival_2).getTag() != null, 10000);
        offer.findViewById(R.id.btn_confirm).performClick();
        offer.findViewById(R.id.tv_arrival_2).performClick();
        if (!Host.waitUntil(offer::isFinishing, 10000)) {
            throw new AssertionError("offer not accepted");
        }
        WorkShiftActivity shift = Host.startNext(WorkShiftActivity.class);
        Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftActiveOrder") != null
                && App.Companion.isTaximeterActive(), 10000);
        return shift;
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
        if (!Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 10000)) {
            throw new AssertionError("start button never enabled");
        }
        work.findViewById(R.id.btn_start_work).performClick();
        Host.waitUntil(() -> started(WorkShiftActivity.class), 10000);
        // The phone lies locked in its holder; offers show over the lock screen.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        mainService = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        WorkShiftActivity shift = Host.startNext(WorkShiftActivity.class);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(55.7530);
        l.setLongitude(37.6210);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        Host.advance(2000);
        if (!Host.waitUntil(() -> Host.server().socket().isConnected("101"), 10000)) {
            throw new AssertionError("socket not connected");
        }
        return shift;
    }

    private static boolean started(Class<?> activity) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(activity.getName());
    }
}
