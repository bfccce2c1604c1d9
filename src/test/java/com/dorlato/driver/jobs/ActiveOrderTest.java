/*
 * Runs driver 101 through an active order in Robolectric, against the stub backend that Host keeps
 * for the whole class. Each test starts with activeOrder, which takes back any order an earlier
 * test left with the driver and puts the driver on shift. The backend then offers the order over
 * the socket; activeOrder accepts it and returns the active-order fragment. Tests tap through the
 * screens and check both the widgets and what the backend recorded, through status, last and the
 * server's state. onShift fills the shift and service fields, which switchOff tears down after
 * every test, also clearing the App companion's static flag and position.
 */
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
import com.dorlato.driver.data.services.SendRouteService;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderFragment;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import stubserver.StubServer;

/** The active order, the taximeter and payment. */
@RunWith(RobolectricTestRunner.class)
public class ActiveOrderTest {

    /**
     * The backend and its orders outlive each test within this class and are stopped only here.
     * That is why activeOrder and the auto-start test undo their own changes to it.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    /**
     * Stage by stage the next button reads arrived, wait, finish. Each confirmed tap moves the
     * backend status to 26, then 36, then 110. The finish screen's back row then returns the order
     * to 36 and to the ride screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void stagesArrivedRideAndStopAreConfirmedAndSent() {
        // addOrder returns the new order's id. Every later check on backend state and on recorded
        // requests is keyed on it.
        String id = Host.server().state().addOrder("9001");
        ActiveOrderFragment active = activeOrder(id);
        // Before any tap the order is at stage 0, so the button offers the arrived step.
        assertEquals(active.getString(R.string.activeorder_taximeter_btn_arrived), text(active, R.id.tv_next_label));

        // Stage 0 -> arrived (26), after the confirmation dialog (on by default).
        next(active, R.string.activeorder_confirm_0);
        // The label changes only after the status request has been to the backend and back. So it
        // is polled for up to 10 s rather than asserted at once.
        assertTrue(Host.waitUntil(() -> active.getString(R.string.activeorder_taximeter_btn_wait).equals(text(active, R.id.tv_next_label)), 10000));
        assertEquals("26", Host.server().state().order(id).get("status_id").getAsString());
        // wait_time carries the free waiting of the order's tariff. It is 5 with the seeded
        // tariff, and 0 in the late-client test, which sets that tariff's wait time to 0.
        assertEquals("5", last("set_order_status").params.get("wait_time"));

        // Stage 1 -> ride (36).
        next(active, R.string.activeorder_confirm_1);
        assertTrue(Host.waitUntil(() -> active.getString(R.string.activeorder_finish).equals(text(active, R.id.tv_next_label)), 10000));
        assertEquals("36", Host.server().state().order(id).get("status_id").getAsString());

        // Stage 2 -> stop (110) with the fare detail; the finish screen follows.
        next(active, R.string.activeorder_confirm_2);
        assertTrue(Host.waitUntil(() -> shift.get().getSupportFragmentManager().findFragmentByTag("ftFinishOrder") != null, 10000));
        StubServer.Request stop = last("set_order_status");
        assertEquals("110", stop.params.get("status_new_id"));
        // The parameter itself is the assertion message, so a failing run prints the fare detail
        // that was sent.
        assertTrue(stop.params.get("detail_order_data"), stop.params.get("detail_order_data").contains("summary_cost"));
        assertEquals("110", Host.server().state().order(id).get("status_id").getAsString());

        // Back to order: a finger on the finish screen's button sends 36 and the ride shows again.
        Fragment finish = shift.get().getSupportFragmentManager().findFragmentByTag("ftFinishOrder");
        // One second on the looper before the touch, just as the other taps here wait before
        // clicking.
        Host.advance(1000);
        // Host.touch sends a real down and up at the view's middle through its window. The click
        // goes to whatever view takes the touch there, so the test fails if something covers
        // ll_back.
        Host.touch(finish.getView().findViewById(R.id.ll_back));
        assertTrue(Host.waitUntil(() -> "36".equals(status(id)), 10000));
        assertEquals("36", last("set_order_status").params.get("status_new_id"));
        // The finish fragment goes away once the 36 is applied; only after that is the ride
        // fragment checked for visibility.
        assertTrue(Host.waitUntil(() -> shift.get().getSupportFragmentManager().findFragmentByTag("ftFinishOrder") == null, 10000));
        Fragment ride = shift.get().getSupportFragmentManager().findFragmentByTag("ftActiveOrder");
        assertTrue(ride != null && ride.isVisible());
        assertEquals(active.getString(R.string.activeorder_finish), text(ride, R.id.tv_next_label));
    }

    @Test
    public void finishPaidInCashAfterTheRightCodeSendsFareRouteAndReview() {
        Application app = RuntimeEnvironment.getApplication();
        String id = Host.server().state().addOrder("9001");
        // Point 1, the second of the order's points, now needs the code 4321 before the order can
        // be paid.
        Host.server().state().setPointCode(id, 1, "4321");
        ActiveOrderFragment active = activeOrder(id);
        next(active, R.string.activeorder_confirm_0);
        assertTrue(Host.waitUntil(() -> active.getString(R.string.activeorder_taximeter_btn_wait).equals(text(active, R.id.tv_next_label)), 10000));
        next(active, R.string.activeorder_confirm_1);
        assertTrue(Host.waitUntil(() -> active.getString(R.string.activeorder_finish).equals(text(active, R.id.tv_next_label)), 10000));
        next(active, R.string.activeorder_confirm_2);
        assertTrue(Host.waitUntil(() -> shift.get().getSupportFragmentManager().findFragmentByTag("ftFinishOrder") != null, 10000));
        Fragment finish = shift.get().getSupportFragmentManager().findFragmentByTag("ftFinishOrder");
        // One second on the looper, so the finish screen's cost can be filled in before it is
        // read.
        Host.advance(1000);
        // The fare the taximeter and the final calculation made: the minimum price of the city tariff.
        Host.waitUntil(() -> text(finish, R.id.textview_reportorder_cost).startsWith("150"), 5000);
        // The wait above is not asserted; this equality is the real check. A cost text such as
        // 1500 would end the wait but fail here.
        assertEquals("150", text(finish, R.id.textview_reportorder_cost));

        // Mistake: a wrong code for the destination point; nothing is sent.
        finish.getView().findViewById(R.id.ll_next_container).performClick();
        Host.advance(300);
        // With a code still owed, the next tap shows the needs-code error and a dialog of code
        // fields instead of sending a status.
        assertTrue(shows(shift.get().getWindow().getDecorView(), shift.get().getString(R.string.error_needs_confirmation_code)));
        // ShadowAlertDialog returns the newest AlertDialog the app showed, which is the code
        // dialog this tap opened.
        android.app.AlertDialog codes = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        codeField(codes).setText("1111");
        codes.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.advance(500);
        // Exactly one 110 request, the stage-2 stop, means the wrong code sent nothing, and the
        // backend status stays 110.
        assertEquals(1, Host.server().requests("set_order_status").stream().filter(r -> "110".equals(r.params.get("status_new_id"))).count());
        assertEquals("110", status(id));

        // The right code, then paid in cash (37).
        finish.getView().findViewById(R.id.ll_next_container).performClick();
        Host.advance(300);
        codes = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        codeField(codes).setText("4321");
        codes.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.advance(500);
        // With the right code the next tap goes through: the status becomes 37, and the request
        // carries CASH and the 150 fare.
        assertTrue(Host.waitUntil(() -> "37".equals(status(id)), 10000));
        StubServer.Request paid = last("set_order_status");
        assertEquals("CASH", paid.params.get("payment"));
        assertTrue(paid.params.get("detail_order_data"), paid.params.get("detail_order_data").contains("150"));
        assertTrue(Host.waitUntil(() -> !Host.server().requests("set_order_raw_calc").isEmpty(), 10000));

        // The route goes up from the service the finish screen started.
        Intent route = shadowOf(app).getNextStartedService();
        // Robolectric records started services without running them. The queue is drained until
        // the SendRouteService intent turns up, and intents for other services ahead of it are
        // dropped.
        while (route != null && !route.getComponent().getClassName().equals(SendRouteService.class.getName())) {
            route = shadowOf(app).getNextStartedService();
        }
        assertNotNull("route not sent", route);
        // The service is created and started by hand with the recorded intent, as the system would
        // have done.
        Robolectric.buildService(SendRouteService.class, route).create().startCommand(0, 2);
        assertTrue(Host.waitUntil(() -> !Host.server().requests("set_order_route").isEmpty(), 10000));
        assertEquals(id, last("set_order_route").params.get("order_id"));

        // Feedback on the client.
        assertTrue(Host.waitUntil(() -> shift.get().getSupportFragmentManager().findFragmentByTag("dFeedbackDialog") != null, 10000));
        // The feedback dialog follows payment. Rating the client 4 and sending gives a set_review
        // with grade 4.
        DialogFragment feedback = (DialogFragment) shift.get().getSupportFragmentManager().findFragmentByTag("dFeedbackDialog");
        ((android.widget.RatingBar) feedback.getDialog().findViewById(R.id.rating_bar_client)).setRating(4);
        feedback.getDialog().findViewById(R.id.btn_send_feedback).performClick();
        assertTrue(Host.waitUntil(() -> !Host.server().requests("set_review").isEmpty(), 10000));
        assertEquals("4", last("set_review").params.get("grade"));
    }

    @Test
    public void aHoldTheServerCouldNotMakeDuringTheRideIsShown() {
        String id = Host.server().state().addOrder("9001");
        ActiveOrderFragment active = activeOrder(id);
        next(active, R.string.activeorder_confirm_0);
        assertTrue(Host.waitUntil(() -> active.getString(R.string.activeorder_taximeter_btn_wait).equals(text(active, R.id.tv_next_label)), 10000));
        next(active, R.string.activeorder_confirm_1);
        assertTrue(Host.waitUntil(() -> active.getString(R.string.activeorder_finish).equals(text(active, R.id.tv_next_label)), 10000));

        // The server could not hold the fare on the client's card.
        java.util.Map<String, Object> hold = new java.util.LinkedHashMap<>();
        hold.put("order_id", id);
        hold.put("result", 1);
        // The dialog shows the fixed failed-amount text, so the 200 itself is never checked on
        // screen.
        hold.put("failed_amount", 200);
        // sendOrderEvent returns the event's uuid, which the acknowledgment check below looks for.
        String uuid = Host.server().socket().sendOrderEvent("101", "order_hold_amount", hold);
        assertTrue(Host.waitUntil(() -> shift.get().getSupportFragmentManager().findFragmentByTag("dAmountDialog") != null, 10000));
        DialogFragment amount = (DialogFragment) shift.get().getSupportFragmentManager().findFragmentByTag("dAmountDialog");
        assertEquals(active.getString(R.string.text_activeorder_failed_amount),
                ((TextView) amount.getDialog().findViewById(R.id.tv_info)).getText().toString());
        // The app must acknowledge that uuid within 5 s of the dialog appearing.
        assertTrue(Host.waitUntil(() -> Host.server().socket().isAcked(uuid), 5000));
    }

    @Test
    public void cancelOnTheWayToTheClientSends120AndReturnsToTheMainScreen() {
        String id = Host.server().state().addOrder("9001");
        ActiveOrderFragment active = activeOrder(id);
        View cancel = active.getView().findViewById(R.id.ll_cancel_container);
        // isShown also requires every ancestor to be visible, so a cancel row inside a hidden
        // container fails here.
        assertTrue(cancel.isShown());
        Host.advance(1000);
        cancel.performClick();
        assertTrue(Host.waitUntil(() -> "120".equals(status(id)), 10000));
        assertTrue(Host.waitUntil(() -> shift.get().getSupportFragmentManager().findFragmentByTag("ftActiveOrder") == null
                && shift.get().getSupportFragmentManager().findFragmentByTag("ftMain") != null, 10000));
        // ActiveAndroid's Select reads the app's local Order table; no row may remain after the
        // cancel.
        assertTrue(new com.activeandroid.query.Select().from(com.dorlato.driver.data.entity.order.Order.class).execute().isEmpty());
    }

    @Test
    public void orderInfoChangesThePriceButNotToAnEmptyOne() {
        String id = Host.server().state().addOrder("9001");
        ActiveOrderFragment active = activeOrder(id);
        Host.advance(1000);
        active.getView().findViewById(R.id.ll_info_container).performClick();
        Host.advance(500);
        Fragment info = shift.get().getSupportFragmentManager().findFragmentByTag("ftOrderInfo");
        assertNotNull("no order info", info);
        assertTrue(text(info, R.id.tv_client).contains("Oleg"));
        View change = info.getView().findViewById(R.id.btn_change_cost);
        assertTrue(change.isShown());
        change.performClick();
        Host.advance(300);
        DialogFragment cost = (DialogFragment) shift.get().getSupportFragmentManager().findFragmentByTag("dUpdateCostDialog");
        assertNotNull("no cost dialog", cost);
        android.widget.EditText price = cost.getDialog().findViewById(R.id.et_cost);

        // Mistake: an empty price.
        cost.getDialog().findViewById(R.id.positive_button).performClick();
        // An empty price only sets the field's error to the empty-field text, and no
        // update_order_cost is sent.
        assertEquals(active.getString(R.string.error_edittext_empty), String.valueOf(price.getError()));
        assertTrue(Host.server().requests("update_order_cost").isEmpty());

        price.setText("420");
        cost.getDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(Host.waitUntil(() -> !Host.server().requests("update_order_cost").isEmpty(), 10000));
        // The typed price goes up as predv_price, and the backend then holds it as the order's
        // summary_cost.
        assertEquals("420", last("update_order_cost").params.get("predv_price"));
        assertEquals("420", Host.server().state().order(id).get("summary_cost").getAsString());
    }

    @Test
    public void navigateOpensTheInAppOrderMapWithTheRouteLine() {
        String id = Host.server().state().addOrder("9001");
        ActiveOrderFragment active = activeOrder(id);
        // The number of get_order_for_id requests before the tap. The wait below then sees a new
        // request, not the load that opened the order.
        int loads = Host.server().requests("get_order_for_id").size();
        Host.advance(1000);
        active.getView().findViewById(R.id.ll_navi_container).performClick();
        Host.advance(500);
        Fragment map = shift.get().getSupportFragmentManager().findFragmentByTag("ftOrderMap");
        assertNotNull("no order map", map);
        assertTrue(map instanceof com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapFragment);
        assertTrue(Host.waitUntil(() -> Host.server().requests("get_order_for_id").size() > loads, 10000));
        StubServer.Request route = last("get_order_for_id");
        assertEquals(id, route.params.get("order_id"));
        // The map's request for the order asks for the route line, with need_route_line set to 1.
        assertEquals("1", route.params.get("need_route_line"));
    }

    @Test
    public void pausingDuringAnActiveOrderIsRefused() {
        String id = Host.server().state().addOrder("9001");
        activeOrder(id);
        // set_worker_state requests are counted before the tap. The same count after a second
        // shows the refused tap sent none.
        int sent = Host.server().requests("set_worker_state").size();
        Host.advance(1000);
        shift.get().findViewById(R.id.switch_layout).performClick();
        Host.advance(300);
        assertTrue(shows(shift.get().getWindow().getDecorView(), shift.get().getString(R.string.status_on_order)));
        // Runs the looper for a full second, so a late request would have time to be recorded
        // before the count is compared.
        Host.waitUntil(() -> false, 1000);
        assertEquals(sent, Host.server().requests("set_worker_state").size());
        assertFalse(Host.server().state().driver("101").paused);
        assertTrue(((android.widget.CompoundButton) shift.get().findViewById(R.id.switch_pause)).isChecked());
    }

    @Test
    public void orderInfoOpensTheTransportContractPage() {
        String id = Host.server().state().addOrder("9001");
        ActiveOrderFragment active = activeOrder(id);
        Host.advance(1000);
        active.getView().findViewById(R.id.ll_info_container).performClick();
        Host.advance(500);
        Fragment info = shift.get().getSupportFragmentManager().findFragmentByTag("ftOrderInfo");
        info.getView().findViewById(R.id.tv_contact).performClick();
        Host.advance(500);
        Fragment page = shift.get().getSupportFragmentManager().findFragmentByTag("ftInfo");
        assertNotNull("no contract page", page);
        assertEquals(active.getString(R.string.orderinfo_transport_contract), text(page, R.id.tv_label));
        assertTrue(Host.waitUntil(() -> !Host.server().requests("transport_contract").isEmpty(), 10000));
        assertEquals(id, last("transport_contract").params.get("order_id"));
        android.webkit.WebView web = page.getView().findViewById(R.id.webview);
        // The WebView is filled through loadDataWithBaseURL. Its shadow keeps the last such call,
        // and that call's data must name the order.
        assertTrue(Host.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Order " + id));
    }

    @Test
    public void aClientLateAfterTheFreeWaitingIsReportedAs27AndTheWaitingIsBilled() {
        String id = Host.server().state().addOrder("9001");
        // The dispatcher gave this order's tariff no free waiting, and paid waiting at 60 a minute.
        Host.server().state().setTariffWaitTime(id, 0);
        Host.server().state().setTariffValue(id, "wait_price", "60");
        ActiveOrderFragment active = activeOrder(id);
        next(active, R.string.activeorder_confirm_0);
        assertTrue(Host.waitUntil(() -> !Host.server().requests("set_order_status").isEmpty()
                && "26".equals(last("set_order_status").params.get("status_new_id")), 10000));
        assertEquals("0", last("set_order_status").params.get("wait_time"));
        // The taximeter's next tick finds the free waiting over.
        assertTrue(Host.waitUntil(() -> "27".equals(status(id)), 5000));
        assertEquals("27", last("set_order_status").params.get("status_new_id"));
        // From then on the waiting is paid: the price is the planting (100) plus a unit a second
        // of the waiting time shown.
        assertTrue(Host.waitUntil(() -> Integer.parseInt(text(active, R.id.tv_cost1)) >= 103, 10000));
        String[] clock = text(active, R.id.tv_time_wait).split(":");
        // The clock reads minutes:seconds. At 00:07 the price must be 107, that is 100 plus 7
        // seconds at one unit each.
        assertEquals(Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]), Integer.parseInt(text(active, R.id.tv_cost1)) - 100);
        // At one whole unit a second, the second cost field stays 00.
        assertEquals("00", text(active, R.id.tv_cost2));
    }

    @Test
    public void naviStartsTheNavigatorChosenInSettings() {
        Application app = RuntimeEnvironment.getApplication();
        String id = Host.server().state().addOrder("9001");
        ActiveOrderFragment active = activeOrder(id);

        // Settings from the shift menu: the navigator picker, second entry.
        Host.menu(shift.get(), com.dorlato.driver.data.entity.app.MenuItem.SETTINGS);
        Fragment settings = shift.get().getSupportFragmentManager().findFragmentByTag("ftSettings");
        settings.getView().findViewById(R.id.ll_navi).performClick();
        Host.advance(100);
        // The picker's radio group lists the navigators in order; child 1, the second, must be the
        // navi_yandex entry.
        DialogFragment picker = (DialogFragment) shift.get().getSupportFragmentManager().findFragmentByTag("RadioButtonPickerDialog");
        android.widget.RadioButton second = (android.widget.RadioButton) ((android.widget.RadioGroup) picker.getDialog().findViewById(R.id.rg_container)).getChildAt(1);
        assertEquals(active.getString(R.string.navi_yandex), second.getText().toString());
        second.setChecked(true);
        ((android.app.AlertDialog) picker.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Host.advance(100);
        shift.get().onBackPressed();
        Host.advance(500);

        // Navi while that navigator isn't on the device: its page in the app market.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // The queue of started activities was emptied just before this, so the next one read is
        // what this tap started.
        active.getView().findViewById(R.id.ll_navi_container).performClick();
        // Nothing answers the navigator's action yet, so the app falls back to the market page of
        // its package.
        assertEquals("market://details?id=ru.yandex.yandexnavi", shadowOf(app).getNextStartedActivity().getDataString());

        // Once installed (it answers the route-building action), Navi on the way to the client
        // opens a route from here to the pickup point in it.
        Intent build = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP").setPackage("ru.yandex.yandexnavi");
        android.content.pm.ResolveInfo navigator = new android.content.pm.ResolveInfo();
        navigator.activityInfo = new android.content.pm.ActivityInfo();
        navigator.activityInfo.packageName = "ru.yandex.yandexnavi";
        navigator.activityInfo.name = "ru.yandex.yandexnavi.BuildRoute";
        // A ResolveInfo is registered for exactly that action and package, so the package manager
        // reports the navigator as installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(build, navigator);
        Host.advance(1000);
        active.getView().findViewById(R.id.ll_navi_container).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no navigator started", started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // lat_from and lon_from are the fix onShift delivered, 55.7525 by 37.6205: the device's
        // position at the tap.
        assertEquals("yandexnavi://build_route_on_map?lat_from=55.7525&lon_from=37.6205&lat_to=55.7530&lon_to=37.6210",
                started.getDataString());
    }

    @Test
    public void orderInfoConfirmsAPointByCodeAddsAPointAndShowsTheTariff() {
        String id = Host.server().state().addOrder("9001");
        Host.server().state().setPointCode(id, 1, "4321");
        ActiveOrderFragment active = activeOrder(id);
        Host.advance(1000);
        active.getView().findViewById(R.id.ll_info_container).performClick();
        Host.advance(500);
        Fragment info = shift.get().getSupportFragmentManager().findFragmentByTag("ftOrderInfo");
        androidx.recyclerview.widget.RecyclerView points = info.getView().findViewById(R.id.rv_points);
        Host.layout(points);
        // Row 0 has no code set, so its confirm control is gone entirely.
        assertEquals(View.GONE, points.getChildAt(0).findViewById(R.id.ll_confirm_layout).getVisibility());

        // The destination asks for its code. Mistake: none typed in.
        points.getChildAt(1).findViewById(R.id.ll_confirm_layout).performClick();
        Host.advance(300);
        DialogFragment code = (DialogFragment) shift.get().getSupportFragmentManager().findFragmentByTag("dConfirmationCodeDialog");
        android.widget.EditText field = code.getDialog().findViewById(R.id.et_code);
        code.getDialog().findViewById(R.id.btn_save_client).performClick();
        // An empty code only sets the field's error; the same dialog stays open for the next
        // entry.
        assertEquals(active.getString(R.string.error_edittext_empty), String.valueOf(field.getError()));
        // A wrong code closes the dialog with a notice; the point stays unconfirmed.
        field.setText("1111");
        code.getDialog().findViewById(R.id.btn_save_client).performClick();
        Host.advance(500);
        assertTrue(Host.shows(shift.get(), active.getString(R.string.error_wrong_code)));
        // After a wrong code the destination row keeps the unconfirmed mark, ok_neok_day.
        assertEquals(R.drawable.ok_neok_day, confirmIcon(points, 1));
        // The code the recipient tells: the point shows as confirmed.
        Host.advance(3000);
        // The row is tapped again three seconds later. This opens a new code dialog, which is
        // looked up again by its tag.
        points.getChildAt(1).findViewById(R.id.ll_confirm_layout).performClick();
        Host.advance(300);
        code = (DialogFragment) shift.get().getSupportFragmentManager().findFragmentByTag("dConfirmationCodeDialog");
        ((android.widget.EditText) code.getDialog().findViewById(R.id.et_code)).setText("4321");
        code.getDialog().findViewById(R.id.btn_save_client).performClick();
        Host.advance(300);
        Host.layout(points);
        // The right code turns the mark to ok_ok, and confirming sends no update_order to the
        // backend.
        assertEquals(R.drawable.ok_ok, confirmIcon(points, 1));
        assertTrue(Host.server().requests("update_order").isEmpty());

        // A third point found by the address search, then saved: the server has the new route.
        info.getView().findViewById(R.id.fab_add).performClick();
        Host.advance(300);
        DialogFragment search = (DialogFragment) shift.get().getSupportFragmentManager().findFragmentByTag("dAutocompleteDialog");
        android.widget.AutoCompleteTextView text = search.getDialog().findViewById(R.id.autocomplete);
        text.setText("Tsvetochnaya");
        // Suggestions come from the backend's autocomplete, so the adapter is polled until it
        // holds exactly one.
        assertTrue(Host.waitUntil(() -> text.getAdapter() != null && text.getAdapter().getCount() == 1, 10000));
        // getView builds the suggestion's row as the dropdown would, so its visible text can be
        // compared.
        View suggestion = text.getAdapter().getView(0, null, (android.view.ViewGroup) text.getParent());
        assertEquals("Rivertown, Tsvetochnaya, 21", Host.allText(suggestion).trim());
        // The listener is called directly with position 0, as a tap on the first suggestion would
        // call it.
        text.getOnItemClickListener().onItemClick(null, suggestion, 0, 0);
        // The field shows the picked address, and no search is sent for anything else.
        assertEquals("Rivertown, Tsvetochnaya, 21", text.getText().toString());
        Host.advance(500);
        assertTrue(Host.server().requests("autocomplete").stream().noneMatch(r -> "tv_text".equals(r.params.get("text"))));
        search.getDialog().findViewById(R.id.button_close).performClick();
        Host.advance(300);
        info.getView().findViewById(R.id.fab_save).performClick();
        // fab_save sends the edited route. The backend order then has three addresses, with the
        // new one last, complete with its coordinates.
        assertTrue(Host.waitUntil(() -> Host.server().state().order(id).getAsJsonArray("address").size() == 3, 10000));
        com.google.gson.JsonArray route = Host.server().state().order(id).getAsJsonArray("address");
        assertEquals("Lenina", route.get(0).getAsJsonObject().get("street").getAsString());
        assertEquals("Sadovaya", route.get(1).getAsJsonObject().get("street").getAsString());
        assertEquals("Tsvetochnaya, 21", route.get(2).getAsJsonObject().get("street").getAsString());
        assertEquals("55.7570", route.get(2).getAsJsonObject().get("lat").getAsString());
        Host.layout(points);
        assertEquals(3, points.getChildCount());
        assertTrue(Host.allText(points.getChildAt(2)).contains("Tsvetochnaya, 21"));

        // The order's tariff, from the tariff line.
        Host.advance(1000);
        // The tariff line opens ftTariff for the order's Comfort tariff; its city block must show
        // the tariff4 label and 150.
        info.getView().findViewById(R.id.ll_tariff_view).performClick();
        Host.advance(500);
        Fragment tariff = shift.get().getSupportFragmentManager().findFragmentByTag("ftTariff");
        assertNotNull("no tariff view", tariff);
        assertEquals("Comfort", text(tariff, R.id.tv_tariff_name));
        String city = Host.allText(tariff.getView().findViewById(R.id.layout_city));
        assertTrue(city, city.contains(active.getString(R.string.text_client_tariff4)) && city.contains("150"));
    }

    @Test
    public void withAutoStartTheRideBegins36WhenFreeWaitingEndsAndStandingIsBilledAsWaiting() {
        String id = Host.server().state().addOrder("9001");
        // The dispatcher: the taximeter starts by itself after the free waiting (profile); this
        // order's tariff has no free waiting, no free standing in the ride, and waiting at 60 a minute.
        Host.server().state().setProfileValue("101", "automatically_start_taximeter_after_the_free_timeout", "1");
        // The profile flag lives in the class-wide backend. The finally block sets it back to 0
        // even when an assertion fails; otherwise later tests would start the taximeter by
        // themselves.
        try {
            Host.server().state().setTariffWaitTime(id, 0);
            Host.server().state().setTariffValue(id, "wait_driving_time", "0");
            Host.server().state().setTariffValue(id, "wait_price", "60");
            ActiveOrderFragment active = activeOrder(id);
            next(active, R.string.activeorder_confirm_0);
            assertTrue(Host.waitUntil(() -> "26".equals(status(id)), 10000));
            // The free waiting is over at once: the ride begins without the driver (36, not 27).
            assertTrue(Host.waitUntil(() -> "36".equals(status(id)), 10000));
            // No 27 may have been sent for this order. The id filter ignores any 27 that an
            // earlier test's order received.
            assertTrue(Host.server().requests("set_order_status").stream().noneMatch(r -> id.equals(r.params.get("order_id")) && "27".equals(r.params.get("status_new_id"))));
            assertTrue(Host.waitUntil(() -> active.getString(R.string.activeorder_finish).equals(text(active, R.id.tv_next_label)), 10000));
            // Standing still in the ride (the tariff's auto downtime) is billed as waiting, a unit a second.
            assertTrue(Host.waitUntil(() -> !text(active, R.id.tv_time_wait).isEmpty() && Integer.parseInt(text(active, R.id.tv_cost1)) >= 103, 15000));
            // The price is the planting (100) plus the seconds waited; the clock beside it shows
            // the waiting time the order had at the tick before.
            int price = Integer.parseInt(text(active, R.id.tv_cost1));
            String[] clock = text(active, R.id.tv_time_wait).split(":");
            int waited = Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]);
            assertEquals("00", text(active, R.id.tv_cost2));
            // The clock lags one tick behind the price. At 00:04 on the clock the price is 105:
            // 100, plus 4, plus the second since.
            assertEquals(waited + 1, price - 100);
        } finally {
            Host.server().state().setProfileValue("101", "automatically_start_taximeter_after_the_free_timeout", "0");
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The resource of the confirmation mark of a point row. */
    private static int confirmIcon(androidx.recyclerview.widget.RecyclerView points, int row) {
        // The shadow of the row's background drawable tells which drawable resource built it, for
        // comparison with ok_ok or ok_neok_day.
        return shadowOf(points.getChildAt(row).findViewById(R.id.confirm_code_status).getBackground()).getCreatedFromResId();
    }

    /** The code field of the one point that asks for a code (points without one are hidden). */
    private static android.widget.EditText codeField(android.app.Dialog codes) {
        // The search starts at the dialog's decor view, so it covers the whole window.
        android.widget.EditText f = shownField((android.view.ViewGroup) codes.getWindow().getDecorView());
        assertNotNull("no code field shown", f);
        return f;
    }

    /**
     * Searches depth first. A child that is not VISIBLE is skipped along with its whole subtree,
     * so a code field in a hidden row is never returned. Returns null when none is found.
     */
    private static android.widget.EditText shownField(android.view.ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (v.getId() == R.id.et_code) {
                return (android.widget.EditText) v;
            }
            if (v instanceof android.view.ViewGroup) {
                android.widget.EditText f = shownField((android.view.ViewGroup) v);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** True when a text view under v shows this text. */
    private static boolean shows(View v, String text) {
        // Host.shows looks for the text inside the joined text of every text view whose own
        // visibility is VISIBLE. This one instead needs a single shown view whose whole text
        // equals it.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String status(String orderId) {
        return Host.server().state().order(orderId).get("status_id").getAsString();
    }

    /**
     * Set by onShift and read by the tests through shift.get(). JUnit makes a new instance for
     * each test, so it is null until onShift runs.
     */
    private ActivityController<WorkShiftActivity> shift;
    private org.robolectric.android.controller.ServiceController<MainService> service;

    /** The device is switched off after each test: the shift screen and the shift service end. */
    @After
    public void switchOff() {
        Host.advance(1000); // the last tap's 800 ms guard ends before the device goes off
        if (shift != null) {
            // Pause, stop and destroy in lifecycle order, so the activity ends before the next
            // test builds its own shift screen.
            shift.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        // The app's process ends with the device; its in-memory metering flag and last position go with it.
        com.dorlato.driver.App.Companion.setTaximeterActive(false);
        com.dorlato.driver.App.Companion.setLat(null);
        com.dorlato.driver.App.Companion.setLon(null);
    }

    /**
     * Driver 101 on shift gets the order offered over the socket, accepts it with the first arrival
     * time and is shown the active-order screen; returns its fragment.
     */
    private ActiveOrderFragment activeOrder(String orderId) {
        Application app = RuntimeEnvironment.getApplication();
        // Each test is a fresh device: an order an earlier test left with the driver is taken back.
        for (String other : Host.server().state().orderIds()) {
            // An order's worker field holds the callsign of the driver it is with.
            com.google.gson.JsonElement w = Host.server().state().order(other).get("worker");
            if (w != null && "101".equals(w.getAsString())) {
                // Takes the order away from driver 101 through the socket before the new offer.
                Host.server().socket().rejectWorkerFromOrder("101", other);
            }
        }
        // This is the instance onShift below, not Host.onShift: it keeps the controllers for
        // switchOff and sends its own fix.
        WorkShiftActivity work = onShift();
        // The offer travels over the driver's socket, so the connection must be up before it is
        // sent.
        assertTrue(Host.waitUntil(() -> Host.server().socket().isConnected("101"), 15000));
        // The offer comes while the device is locked; the offer screen asks the system to dismiss the lock.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Host.server().socket().offerOrder("101", orderId);
        // next with an Application argument only peeks at the head of the queue, leaving the
        // intent there for buildActivity below.
        assertTrue("no offer shown", Host.waitUntil(() -> next(app, OrderOfferActivity.class) != null, 10000));
        OrderOfferActivity offer = Robolectric.buildActivity(OrderOfferActivity.class, next(app, OrderOfferActivity.class)).setup().get();
        // Consumes the offer intent now that it has been used, so later peeks see what comes after
        // it.
        shadowOf(app).getNextStartedActivity();
        assertTrue(Host.waitUntil(() -> offer.findViewById(R.id.btn_confirm).isShown(), 10000));
        offer.findViewById(R.id.btn_confirm).performClick();
        offer.findViewById(R.id.tv_arrival_1).performClick();
        assertTrue("order not begun", Host.waitUntil(() -> next(app, WorkShiftActivity.class) != null, 10000));
        // After the arrival time is picked, the backend must hold the order at status 17.
        assertEquals("17", Host.server().state().order(orderId).get("status_id").getAsString());
        // The shift screen's new intent goes to the existing activity through newIntent, instead
        // of building a second activity.
        shift.newIntent(shadowOf(app).getNextStartedActivity());
        Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("ftActiveOrder") != null, 5000);
        Fragment f = work.getSupportFragmentManager().findFragmentByTag("ftActiveOrder");
        assertNotNull("no active-order screen", f);
        // The taximeter's first tick reaches the screen: the area of the tariff.
        assertTrue("taximeter never ticked", Host.waitUntil(() -> f.getString(R.string.area_base).equals(text(f, R.id.tv_tariff)), 10000));
        return (ActiveOrderFragment) f;
    }

    /** Taps the big "next" button and confirms the dialog with the expected title. */
    private static void next(ActiveOrderFragment active, int title) {
        Host.advance(1000); // the screen takes one tap per 800 ms
        // The tap opens a confirmation rather than acting at once; nothing is sent until its
        // confirm button is pressed.
        active.getView().findViewById(R.id.ll_next_container).performClick();
        Host.advance(300);
        DialogFragment d = (DialogFragment) active.getActivity().getSupportFragmentManager().findFragmentByTag("dContinueDialog");
        assertNotNull("no confirmation", d);
        // Matching the title to the stage's confirm text fails the test when the screen is at a
        // different stage than the caller expects.
        assertEquals(active.getString(title), ((TextView) d.getDialog().findViewById(R.id.title)).getText().toString());
        d.getDialog().findViewById(R.id.btn_confirm).performClick();
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static Intent next(Application app, Class<?> activity) {
        Intent i = shadowOf(app).peekNextStartedActivity();
        // Only the head of the queue is looked at. If another activity is queued first, this
        // returns null even when the wanted one follows.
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
        // Robolectric does not run the service the Start tap asked for, so it is created and
        // started here, as the system would.
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        Intent start = null;
        // Drains all queued starts, keeping the last as the shift screen's intent.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            start = i;
        }
        shift = Robolectric.buildActivity(WorkShiftActivity.class, start).setup();
        // This fix, 55.7525 by 37.6205, is the lat_from and lon_from the navigator test expects.
        fix(lm, 55.7525, 37.6205);
        return shift.get();
    }

    private static void fix(LocationManager lm, double lat, double lon) {
        // The same shape as Host.onShift's fix: a GPS location with 5 m accuracy, stamped with
        // both the wall-clock time and the elapsed-realtime time of now.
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
        // Fails with "no" plus the method name when nothing of that method was recorded, instead
        // of with an index error.
        assertFalse("no " + method, r.isEmpty());
        return r.get(r.size() - 1);
    }
}
