/*
 * Drives the driver app end to end under Robolectric against the test server reached through Host,
 * covering the order list tabs, socket offers, pre-order reservation and confirmation, the client
 * dialer and own orders from the Border tab. Before each test, freshProcess resets the static
 * state a new process would have, and afterwards endProcess destroys the service that onShift
 * started. Most tests first call onShift, which logs driver 101 in, grants the device gates,
 * starts MainService by hand and opens the shift screen, and then openOrders to reach the lists.
 * Server replies arrive asynchronously, so checks poll with Host.waitUntil rather than asserting
 * at once. Views are found by their shown text, and list pages are given a forced layout so their
 * rows exist.
 */
package com.dorlato.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.fragment.app.DialogFragment;
import com.dorlato.driver.data.services.FirebaseListenerService;
import com.google.firebase.messaging.RemoteMessage;
import android.os.SystemClock;

import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.utils.DebouncingOnClickListener;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.orders.OrdersFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.OwnOrderListFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.Dialog;
import android.widget.EditText;
import com.dorlato.driver.screen.workshiftscreen.orders.border.BorderFragment;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.app.KeyguardManager;
import android.content.Intent;
import com.dorlato.driver.App;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.shadows.ShadowDialog;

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

/** Order lists, offers and own orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @AfterClass
    public static void stopServer() {
        // Stops the last test's server so it does not outlive the class.
        Host.stopServer();
    }

    /** Each test is a fresh start of the app's process against a fresh seed. */
    @Before
    public void freshProcess() throws Exception {
        // Stops any server left by the previous test before the statics are reset.
        Host.stopServer();
        // The taximeter flag is static app state; a test that ended with an active order leaves it
        // true, and the offer test waits for it to turn true, so it must start false.
        App.Companion.setTaximeterActive(false);
        // A new process has a new default EventBus: no subscribers left from the last test.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // EventBus keeps its default instance in a private static field; nulling it makes the next
        // getDefault() build a new bus with no subscribers.
        bus.setAccessible(true);
        bus.set(null, null);
        // ... and its other statics at their start values.
        WorkShiftActivity.rootFragment = "ftMain";
        WorkShiftActivity.shownFragment = "ftMain";
        // The private static flag is set back to true, its start value, through reflection.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /** The process ends: the system destroys the running service. */
    @After
    public void endProcess() {
        // Only tests that went through onShift hold a service controller.
        if (mainService != null) {
            mainService.destroy();
            mainService = null;
        }
    }

    /**
     * Set by onShift and cleared by endProcess.
     */
    private ServiceController<MainService> mainService;

    @Test
    public void orderListsShowOwnFreeByDistanceAndPreOrders() {
        WorkShiftActivity shift = onShift();
        OrdersFragment orders = openOrders(shift);
        // Tab order is own, free, pre-orders, Border; the lists helper maps the first three to
        // pages 0 to 2.
        TabLayout tabs = orders.getView().findViewById(R.id.orders_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(shift.getString(R.string.orders_border), tabText(tabs, 3));
        ViewPager pager = orders.getView().findViewById(R.id.orderspager);
        // The free list loads asynchronously; the seed has two free orders.
        assertTrue(Host.waitUntil(() -> rows(orders, 1).size() == 2, 10000));
        List<String> free = rows(orders, 1);
        // At the start fix the Mira pickup is nearer, so it is listed before Lenina.
        assertTrue(free.toString(), free.get(0).contains("Mira"));
        assertTrue(free.toString(), free.get(1).contains("Lenina"));
        // A new free order: the list shows it only after the service's push tells the app.
        int loads = Host.server().requests("get_orders_open_list").size();
        Host.server().state().addOrder("9002");
        // The condition is never true, so this just lets 500 ms pass; the list must still show two
        // rows without a push.
        Host.waitUntil(() -> false, 500);
        assertEquals(2, rows(orders, 1).size());
        // Hands the service a push with the update_free_orders command, as the push system would.
        Robolectric.setupService(FirebaseListenerService.class).onMessageReceived(push("update_free_orders"));
        assertTrue(Host.waitUntil(() -> rows(orders, 1).size() == 3, 10000));
        assertEquals(loads + 1, Host.server().requests("get_orders_open_list").size());
        // The new order takes the first row and pushes Mira to the second.
        assertTrue(rows(orders, 1).toString(), rows(orders, 1).get(1).contains("Mira"));
        // The free tab's badge counts the rows, now 3.
        assertEquals("3", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_indicator)).getText().toString());
        // Farther out, 9.2 km from Mira and 10.1 km from Lenina: the nearer pickup still comes first.
        LocationManager lm = (LocationManager) shift.getSystemService(Context.LOCATION_SERVICE);
        // Moves the driver to the farther point; the list only reorders after the app has taken
        // the new fix.
        fix(lm, 55.70, 37.49);
        Host.advance(1000);
        assertTrue(Host.waitUntil(() -> App.Companion.getWorkerLocation().latitude == 55.70, 10000));
        Robolectric.setupService(FirebaseListenerService.class).onMessageReceived(push("update_free_orders"));
        // The third row shows 10.1, the distance from the new point to Lenina, once the refresh
        // has used the new location.
        assertTrue(Host.waitUntil(() -> rows(orders, 1).size() == 3 && rows(orders, 1).get(2).contains("10.1"), 10000));
        assertTrue(rows(orders, 1).toString(), rows(orders, 1).get(0).contains("Mira"));
        // Back to the start point that onShift uses, so the pre-order page is seen from there.
        fix(lm, 55.7480, 37.6100);
        Host.advance(1000);
        assertTrue(Host.waitUntil(() -> App.Companion.getWorkerLocation().latitude == 55.7480, 10000));
        // Page 2 is the pre-orders list.
        pager.setCurrentItem(2);
        assertTrue(Host.waitUntil(() -> rows(orders, 2).size() == 2, 10000));
        // Both lists are loaded from the server, not built in the app.
        assertTrue(Host.server().requests("get_own_orders").size() > 0);
        assertTrue(Host.server().requests("get_orders_pretime_list").size() > 0);
    }

    @Test
    public void offerAcceptedWithArrivalTimeBecomesActiveOrderAndSecondOfferIsRefused() {
        // The company calls clients through its exchange (ATS).
        Host.server().state().setCommunicationType("101", "ATS_SHOW");
        // ATS_SHOW is set before the shift starts so the app sees it when it loads the driver's
        // settings.
        onShift();
        // Offers reach only a driver whose socket is up.
        assertTrue(Host.waitUntil(() -> Host.server().socket().isConnected("101"), 10000));
        // The first offer, 9002, is opened and kept as second; the next offer, 9001, is the one
        // accepted.
        Host.server().socket().offerOrder("101", "9002");
        OrderOfferActivity second = nextOffer();
        Host.server().socket().offerOrder("101", "9001");
        OrderOfferActivity offer = nextOffer();
        assertTrue(allText(offer.getWindow().getDecorView()), allText(offer.getWindow().getDecorView()).contains("Lenina"));

        // Confirming shows the arrival time choices rather than accepting at once.
        offer.findViewById(R.id.btn_confirm).performClick();
        TextView tenMinutes = offer.findViewById(R.id.tv_arrival_2);
        // The second choice is 10 minutes, and tapping it accepts the order with that time.
        assertEquals("10", tenMinutes.getText().toString());
        tenMinutes.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The offer screen closes once the server has taken the acceptance.
        assertTrue(Host.waitUntil(offer::isFinishing, 10000));
        JsonObject order = Host.server().state().order("9001");
        assertEquals("17", order.get("status_id").getAsString());
        assertEquals("101", order.get("worker").getAsString());
        // The time sent is the tapped choice, 10.
        assertEquals(10, order.get("time_to_client").getAsInt());
        // The app starts the shift screen again, now with the active order fragment.
        WorkShiftActivity active = Host.startNext(WorkShiftActivity.class);
        assertTrue(Host.waitUntil(App.Companion::isTaximeterActive, 5000));
        assertTrue(active.getSupportFragmentManager().findFragmentByTag("ftActiveOrder") != null);
        assertTrue(App.Companion.isTaximeterActive());

        // Calling the client asks the server to ring back; no dialer.
        active.findViewById(R.id.ll_call).performClick();
        // With ATS_SHOW the call button asks the server for a callback and shows its success text.
        assertTrue(Host.waitUntil(() -> shows(active, R.string.activeorder_ats_successed), 5000));
        assertEquals("9001", Host.server().requests("callback_to_client").get(0).params.get("order_id"));
        assertEquals(1, Host.server().state().order("9001").get("callbacks").getAsInt());
        // Peeks without consuming; either no activity was started or it was not the dialer.
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertTrue(String.valueOf(next), next == null || !Intent.ACTION_DIAL.equals(next.getAction()));

        // Accepting a second offer while an order is active is refused with an error, and 9002
        // keeps status 1.
        second.findViewById(R.id.btn_confirm).performClick();
        // The refusal is a local check, so a short advance is enough.
        Host.advance(100);
        assertTrue(shows(second, R.string.error_worker_has_active_order));
        assertEquals("1", Host.server().state().order("9002").get("status_id").getAsString());

        // Declining sends a refusal that the server records in the order's status history.
        second.findViewById(R.id.btn_cancel).performClick();
        assertTrue(Host.waitUntil(() -> Host.server().state().order("9002").has("status_history"), 5000));
        JsonObject declined = Host.server().state().order("9002");
        assertEquals("3", declined.get("last_status_id").getAsString());
        // The first history entry of the declined order carries info OK.
        assertEquals("OK", declined.getAsJsonArray("status_history").get(0).getAsJsonObject().get("info").getAsString());
    }

    @Test
    public void preOrderReservedFromListThenConfirmedAndRefusedWhenAskedToConfirm() {
        WorkShiftActivity shift = onShift();
        OrdersFragment orders = openOrders(shift);
        ((ViewPager) orders.getView().findViewById(R.id.orderspager)).setCurrentItem(2);
        assertTrue(Host.waitUntil(() -> rows(orders, 2).size() == 2, 10000));
        // Tapping a pre-order row opens the offer screen for it.
        tapRow(orders, 2, "Vokzalnaya");
        OrderOfferActivity offer = nextOffer();
        Button reserve = offer.findViewById(R.id.btn_confirm);
        // For a pre-order the confirm button offers to reserve instead of accept.
        assertEquals(offer.getString(R.string.orderoffer_btn_confirm_reserve), reserve.getText().toString());
        reserve.performClick();
        assertTrue(Host.waitUntil(offer::isFinishing, 10000));
        JsonObject order = Host.server().state().order("9003");
        // Reserving ties the order to driver 101 on the server.
        assertEquals("101", order.get("reserved_by").getAsString());
        assertEquals("7", order.get("status_id").getAsString());

        // Asked to confirm: the offer is titled for it and counts down; Yes confirms (119).
        Host.server().socket().confirmPreOrder("101", "9003", 30);
        OrderOfferActivity confirm = nextOffer();
        TextView title = confirm.findViewById(R.id.tv_order_offer_title);
        // The title switches to the confirmation title once the offer knows it is a confirm
        // request.
        assertTrue(Host.waitUntil(() -> confirm.getString(R.string.orderoffer_title3).contentEquals(title.getText()), 5000));
        String left = ((TextView) confirm.findViewById(R.id.tv_timer)).getText().toString();
        // The timer shows a whole number of seconds from 1 to 30: some time may already have
        // passed, but the 30 second limit is never exceeded.
        assertTrue(left, left.matches("[1-9]|[12][0-9]|30"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Status 119 marks the confirmation.
        assertTrue(Host.waitUntil(() -> "119".equals(Host.server().state().order("9003").get("status_id").getAsString()), 10000));

        // Asked again: No refuses it (118) and frees the order.
        Host.server().socket().confirmPreOrder("101", "9003", 30);
        OrderOfferActivity refuse = nextOffer();
        refuse.findViewById(R.id.btn_cancel).performClick();
        // Refusing clears reserved_by, which frees the order for others.
        assertTrue(Host.waitUntil(() -> !Host.server().state().order("9003").has("reserved_by"), 10000));
        order = Host.server().state().order("9003");
        assertEquals("6", order.get("status_id").getAsString());
        JsonArray history = order.getAsJsonArray("status_history");
        // The last history entry records the refusal as 118.
        assertEquals("118", history.get(history.size() - 1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void clientPhoneOfAnOfferOpensTheDialer() {
        Application app = RuntimeEnvironment.getApplication();
        // A ready SIM so that the device can place calls.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        WorkShiftActivity shift = onShift();
        OrdersFragment orders = openOrders(shift);
        ((ViewPager) orders.getView().findViewById(R.id.orderspager)).setCurrentItem(2);
        assertTrue(Host.waitUntil(() -> rows(orders, 2).size() == 2, 10000));
        tapRow(orders, 2, "Vokzalnaya");
        OrderOfferActivity reserve = nextOffer();
        // Reserving first makes the phone number visible on a later offer for this order.
        reserve.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Host.waitUntil(reserve::isFinishing, 10000));
        // Back on the lists, the driver flips to the free tab and back, which reloads the page.
        ((ViewPager) orders.getView().findViewById(R.id.orderspager)).setCurrentItem(1);
        ((ViewPager) orders.getView().findViewById(R.id.orderspager)).setCurrentItem(2);
        // Lets the reload of the pre-order page finish; the condition is never true.
        Host.waitUntil(() -> false, 1000);
        tapRow(orders, 2, "Vokzalnaya");
        OrderOfferActivity offer = nextOffer();
        TextView phone = offer.findViewById(R.id.tv_phone);
        // The label may carry a prefix, so only the number at its end is checked.
        assertTrue(phone.getText().toString(), phone.getText().toString().endsWith("+79110000003"));
        phone.performClick();
        // Consumes the dialer intent that the tap started.
        Intent dial = shadowOf(offer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes to the dialer as a tel: URI, unchanged.
        assertEquals("tel:+79110000003", dial.getDataString());
    }

    @Test
    public void ownOrderCreatedOnTheBorderTabStartsAsActiveOrder() {
        WorkShiftActivity shift = onShift();
        OrdersFragment orders = openOrders(shift);
        ((ViewPager) orders.getView().findViewById(R.id.orderspager)).setCurrentItem(3);
        // The Border fragment is a child of the orders fragment; get() fails the test if it was
        // never added.
        Fragment border = orders.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BorderFragment).findFirst().get();
        TextView tariff = border.getView().findViewById(R.id.tv_tariff);
        // Start becomes enabled only after the tariff has loaded.
        assertTrue(Host.waitUntil(() -> border.getView().findViewById(R.id.btn_start_work).isEnabled(), 10000));
        assertEquals("Comfort", tariff.getText().toString());
        ((EditText) border.getView().findViewById(R.id.phone)).setText("+7 912 345 67 89");
        // Creating the order switches the shift screen to the active order.
        border.getView().findViewById(R.id.btn_start_work).performClick();
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftActiveOrder") != null, 10000));
        Map<String, String> created = Host.server().requests("create_order").get(0).params;
        // The app strips the formatting: "+7 912 345 67 89" is sent as 79123456789.
        assertEquals("79123456789", created.get("client_phone"));
        // The tariff shown, Comfort, goes to the server under id 101.
        assertEquals("101", created.get("tariff_id"));
        List<String> ids = Host.server().state().orderIds();
        // The created order is the last id in the server's list.
        JsonObject order = Host.server().state().order(ids.get(ids.size() - 1));
        assertEquals("101", order.get("worker").getAsString());
        assertEquals("17", order.get("status_id").getAsString());
    }

    /**
     * Hillford has no client tariff: the Border tab shows none chosen and keeps Start disabled, so
     * the driver's tap creates no order.
     */
    @Test
    public void ownOrderCannotStartWithoutATariffInACityWithoutClientTariffs() {
        // Picks the city at index 1 of the dashboard's picker before starting the shift.
        WorkShiftActivity shift = onShift(1);
        // The city choice reaches the server as the driver's city id.
        assertEquals("26070", Host.server().state().driver("101").cityId);
        OrdersFragment orders = openOrders(shift);
        ((ViewPager) orders.getView().findViewById(R.id.orderspager)).setCurrentItem(3);
        Fragment border = orders.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BorderFragment).findFirst().get();
        TextView tariff = border.getView().findViewById(R.id.tv_tariff);
        // Without a client tariff the Border tab shows the empty-tariff text.
        assertTrue(Host.waitUntil(() -> shift.getString(R.string.text_tariff_empty).contentEquals(tariff.getText()), 10000));
        Button start = border.getView().findViewById(R.id.btn_start_work);
        assertFalse(start.isEnabled());
        ((EditText) border.getView().findViewById(R.id.phone)).setText("+7 912 345 67 89");
        // A real touch is used because performClick calls the listener even on a disabled view;
        // dispatched touches do not click a disabled view.
        tap(start);
        // Gives any request the tap might have started time to arrive; the condition is never
        // true.
        Host.waitUntil(() -> false, 1000);
        assertTrue(Host.server().requests("create_order").isEmpty());
        // Not even the tariff's extra options are fetched without a tariff.
        assertTrue(Host.server().requests("get_additional_options").isEmpty());
    }

    /** A finger's touch and release on the view, as the screen delivers it. */
    private static void tap(View v) {
        // Both events share this down time, which marks them as one gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Released 50 ms after the press, short enough to count as a tap and not a long press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view posts its click after the up event, so time must pass for it to run.
        Host.advance(300);
    }

    /** A data message from the service's push sender, as the push system hands it to the app. */
    private static RemoteMessage push(String command) {
        // RemoteMessage reads the sender, the command and its params from this bundle.
        Bundle bundle = new Bundle();
        bundle.putString("from", "151800112420");
        bundle.putString("command", command);
        // The command needs no params, so an empty JSON object is sent.
        bundle.putString("command_params", "{}");
        return new RemoteMessage(bundle);
    }

    /** Checks the radio button at index in the open picker of the work screen and confirms it. */
    private static void pick(WorkActivity work, int index) {
        // The picker opens as a dialog fragment with this tag.
        Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("RadioButtonPickerDialog") != null, 2000);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) work.getSupportFragmentManager()
                .findFragmentByTag("RadioButtonPickerDialog")).getDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.rg_container)).getChildAt(index)).setChecked(true);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the choice apply; the condition is never true.
        Host.waitUntil(() -> false, 300);
    }

    /** Opens "Order list" from the shift menu. */
    private static OrdersFragment openOrders(WorkShiftActivity shift) {
        menu(shift, R.string.workscreen_menu_btn_orders_online);
        // Returns null if the fragment never shows within 5 seconds.
        Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftOrders") != null, 5000);
        return (OrdersFragment) shift.getSupportFragmentManager().findFragmentByTag("ftOrders");
    }

    /** Taps the shift menu button, then the item with this text in the menu sheet. */
    private static void menu(WorkShiftActivity shift, int textRes) {
        shift.findViewById(R.id.fl_mainmenu_1).performClick();
        Host.advance(500);
        // The menu sheet is the latest dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View item = findText(sheet.getWindow().getDecorView(), shift.getString(textRes));
        if (item == null) {
            throw new AssertionError("no menu item " + shift.getString(textRes));
        }
        // The text sits in a child TextView, so the search climbs to the clickable row that holds
        // it.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Lets the sheet close and the chosen screen open.
        Host.advance(500);
    }

    /** The offer screen the app asked for last, loaded from the server. */
    private static OrderOfferActivity nextOffer() {
        // Waits until the app has asked for the offer screen, checking the pending intent without
        // consuming it.
        if (!Host.waitUntil(() -> started(OrderOfferActivity.class), 10000)) {
            throw new AssertionError("no offer screen");
        }
        OrderOfferActivity offer = Host.startNext(OrderOfferActivity.class);
        // Rivertown appears once the offer's order details have loaded; the screen is returned
        // even if it never does.
        Host.waitUntil(() -> allText(offer.getWindow().getDecorView()).contains("Rivertown"), 10000);
        return offer;
    }

    /** Taps the row of a list page that shows this text. */
    private static void tapRow(OrdersFragment orders, int page, String text) {
        // Laid out first so the rows exist as child views.
        RecyclerView rv = list(orders, page);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (allText(row).contains(text)) {
                // Clicks the order's inner layout when the row has one, otherwise the row itself.
                View click = row.findViewById(R.id.ll_order);
                (click != null ? click : row).performClick();
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static boolean started(Class<?> activity) {
        // Peeks so that Host.startNext can still take the intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(activity.getName());
    }

    /** True when some view of the activity's window shows this text (a snackbar, a field). */
    private static boolean shows(android.app.Activity activity, int textRes) {
        // Matches the whole text of a view exactly, not a part of it.
        return findText(activity.getWindow().getDecorView(), activity.getString(textRes)) != null;
    }

    private static View findText(View v, String text) {
        // Depth first; the first view whose whole text equals the given text wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String tabText(TabLayout tabs, int i) {
        // Tabs use a custom view, so the title is read from its TextView.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title)).getText().toString();
    }

    /** The texts of the rows of one order list page, in the order shown. */
    private static List<String> rows(OrdersFragment orders, int page) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list(orders, page);
        // A page not yet created gives an empty list, so the waits above keep polling until it
        // exists.
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            out.add(allText(rv.getChildAt(i)));
        }
        return out;
    }

    /** The laid-out list of one page (0 own, 1 free, 2 pre-orders), or null while not created. */
    private static RecyclerView list(OrdersFragment orders, int page) {
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            // Any other child fragment, such as the Border tab, maps to -1 and never matches.
            int p = f instanceof OwnOrderListFragment ? 0 : f instanceof FreeOrderListFragment ? 1
                    : f instanceof PreOrderListFragment ? 2 : -1;
            if (p == page && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.rv_orders);
                // Under Robolectric a RecyclerView creates no rows until it is measured and laid
                // out; 1080 by 4000 pixels gives room for every row the tests read.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 4000);
                return rv;
            }
        }
        return null;
    }

    private static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            // Each text is followed by a space, so texts of neighbouring views do not run
            // together.
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are read in view order, so a row's text follows its layout.
                sb.append(allText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Driver 101 logged in and on shift through the dashboard's Start: the host grants the gates
     * (battery exemption, GPS on with a fix, location, overlay), the system starts MainService.
     */
    private WorkShiftActivity onShift() {
        return onShift(0);
    }

    /** As {@link #onShift()}, in the city at this index of the dashboard's city picker. */
    private WorkShiftActivity onShift(int city) {
        Application app = RuntimeEnvironment.getApplication();
        // Logs driver 101 in and lands on the dashboard.
        WorkActivity work = Host.loginAs("101", "1234");
        // Index 0 is the city already chosen, so the picker is opened only for another index.
        if (city > 0) {
            // The city picker is used only once the dashboard has finished loading.
            Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 10000);
            work.findViewById(R.id.ll_city).performClick();
            pick(work, city);
        }
        // The dashboard's Start waits on these gates; the fix itself comes after the service
        // starts.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        // The device plays any of the app's sounds (a second each).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Start enables only once every gate holds.
        if (!Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 10000)) {
            throw new AssertionError("start button never enabled");
        }
        work.findViewById(R.id.btn_start_work).performClick();
        // Start asks the system for the shift screen; the next steps go on whether or not it is
        // seen.
        Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                && shadowOf(app).peekNextStartedActivity().getComponent().getClassName()
                .equals(WorkShiftActivity.class.getName()), 10000);
        // The phone lies locked in its holder; offers show over the lock screen.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // Robolectric does not run services the app starts, so MainService is created and started
        // here, with flags 0 and start id 1.
        mainService = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        // Opens the shift screen that Start asked for.
        WorkShiftActivity shift = Host.startNext(WorkShiftActivity.class);
        // The first GPS fix, taken after the service has started.
        fix(lm, 55.7480, 37.6100);
        // Gives the app two seconds to take the fix and report it.
        Host.advance(2000);
        return shift;
    }

    private static void fix(LocationManager lm, double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // An accuracy of 5 m, like a good GPS fix.
        l.setAccuracy(5);
        // Stamped with the current wall clock time and elapsed time, as a real fix would be.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
    }
}
