/*
 * Checks the driver app's work screen before a shift under Robolectric against a local server: the
 * dashboard's loaded values, the car, city and position pickers, tariff choice, profile and
 * documents, help, the policy page, chat and own orders. Each test logs in through dashboard,
 * which waits for Start to be enabled as the sign that loading has finished. It then taps menu
 * views and compares view texts with the server's recorded requests and state. pick drives the
 * shared radio-button picker dialog, and last returns the newest request of a method.
 */
package com.dorlato.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.workscreen.WorkActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The work screen before a shift. */
@RunWith(RobolectricTestRunner.class)
public class WorkScreenTest {

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests, so changes made by one test, such as a new city or position,
        // can still be on the server for the next.
        Host.stopServer();
    }

    @Test
    public void dashboardLoadsCityBalancePositionsProfileAndEnablesStart() {
        WorkActivity work = dashboard("101", "1234");
        assertEquals("Rivertown", text(work, R.id.tv_city));
        assertEquals("Driver", text(work, R.id.tv_position));
        assertEquals("Skoda Octavia white A101AA", text(work, R.id.tv_car));
        // The server's balance is a double; the long cast drops the fraction to match the whole
        // number the screen shows.
        assertEquals((long) Host.server().state().driver("101").balance + " RUB", text(work, R.id.tv_balance));
        // The chain, after the work screen's own balance request: each step sends the chosen city.
        assertEquals(List.of("get_worker_cities", "get_worker_balance", "get_worker_positions", "get_worker_profile"),
                Host.server().requests().stream()
                        .filter(r -> r.method.equals("get_worker_cities") || "26068".equals(r.params.get("worker_city_id")))
                        .map(r -> r.method).collect(Collectors.toList()));
        // The server stores position_id when the profile request carries one, so "1" shows that
        // the chain sent the first position.
        assertEquals("1", Host.server().state().driver("101").positionId);
    }

    @Test
    public void pickersChangeCarCityAndPosition() {
        WorkActivity work = dashboard("101", "1234");
        work.findViewById(R.id.ll_car).performClick();
        // Index 1 is the second entry, which is expected to be the second car.
        pick(work, 1);
        assertEquals("Kia Rio grey B202BB", text(work, R.id.tv_car));

        work.findViewById(R.id.ll_city).performClick();
        pick(work, 1);
        // A new city starts a reload, and Start is disabled until it ends.
        assertTrue(Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 10000));
        assertEquals("Hillford", text(work, R.id.tv_city));
        StubServer.Request positions = last("get_worker_positions");
        // get_worker_positions makes the server store the city it is sent, so both the request and
        // the driver's state must name the new city.
        assertEquals("26070", positions.params.get("worker_city_id"));
        assertEquals("26070", Host.server().state().driver("101").cityId);

        work.findViewById(R.id.ll_position).performClick();
        pick(work, 1);
        // The position change reaches the server through a request that carries position_id.
        assertTrue(Host.waitUntil(() -> "2".equals(Host.server().state().driver("101").positionId), 10000));
        // Its result is not asserted; it only gives the reload time to finish before the label is
        // read.
        Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 5000);
        assertEquals("Courier", text(work, R.id.tv_position));
    }

    @Test
    public void tariffPickedFromTheTariffScreenIsShownOnTheDashboard() {
        WorkActivity work = dashboard("101", "1234");
        int before = Host.server().requests().size();
        work.findViewById(R.id.ll_tariff).performClick();
        Host.advance(100);
        // The second child of the first tariff layout holds the active tariffs, and the row tagged
        // 12 is the Week pass, as its detail text shows.
        ViewGroup active = (ViewGroup) ((ViewGroup) work.findViewById(R.id.linearlayout_tariff1)).getChildAt(1);
        assertEquals(2, active.getChildCount());
        View weekPass = active.findViewWithTag("12");
        assertTrue(((TextView) weekPass.findViewById(R.id.textview_tariff_detail)).getText().toString().contains("Week pass"));
        weekPass.performClick();
        Host.advance(100);
        assertEquals("Week pass", text(work, R.id.tv_tariff));
        assertTrue(work.findViewById(R.id.btn_start_work).isEnabled());
        // Choosing a tariff is only local: no request is sent.
        assertEquals(before, Host.server().requests().size());
    }

    @Test
    public void profileShowsTheDriverAndItsDocuments() {
        WorkActivity work = dashboard("101", "1234");
        work.findViewById(R.id.fl_mainmenu_2).performClick();
        Host.advance(100);
        assertEquals("Ivanov Petr Sergeevich", text(work, R.id.tv_profile_name));
        assertTrue(text(work, R.id.tv_profile_callsign).contains("101"));
        assertTrue(text(work, R.id.tv_profile_car).contains("Skoda Octavia"));

        work.findViewById(R.id.ll_profile_documents).performClick();
        Host.advance(100);
        RecyclerView list = work.findViewById(R.id.rv_document_list);
        assertTrue(Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000));
        // Exactly one documents request: the list is loaded once.
        assertEquals(1, Host.server().requests("get_worker_docs").size());
        // OSAGO has no scans, so only the passport and the licence are listed.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void infoPageOpensTheHelpPages() {
        WorkActivity work = dashboard("101", "1234");
        work.findViewById(R.id.fl_mainmenu_4).performClick();
        Host.advance(100);
        android.webkit.WebView web = work.findViewById(R.id.webview);
        // Robolectric's shadow records the last URL the WebView loaded.
        assertEquals("https://www.driver-help.example/ru/drivers-faq", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void settingsOpenThePrivacyPolicyBeforeTheShift() {
        WorkActivity work = dashboard("101", "1234");
        work.findViewById(R.id.fl_mainmenu_5).performClick();
        Host.advance(100);
        work.findViewById(R.id.ll_policy).performClick();
        Host.advance(100);
        assertEquals(work.getString(R.string.setting_policy), text(work, R.id.tv_label));
        assertTrue(Host.waitUntil(() -> !Host.server().requests("get_confidential_page").isEmpty(), 10000));
        android.webkit.WebView web = work.findViewById(R.id.webview);
        assertTrue(Host.waitUntil(() -> org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000));
        // The server builds the policy page with the city id of the request, so the loaded HTML
        // must name the city of the last such request.
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data
                .contains("city " + last("get_confidential_page").params.get("worker_city_id")));
    }

    @Test
    public void chatBeforeTheShiftAndOwnOrdersFromTheSecondMenu() {
        // get_own_orders lists an order as an assigned pre-order when reserved_by is the driver
        // and its status is in the pre-order group. This reservation is therefore what gives the
        // single own order below.
        Host.server().state().assignPreOrder("9004", "101");
        WorkActivity work = dashboard("101", "1234");
        work.findViewById(R.id.fl_mainmenu_3).performClick();
        Host.advance(100);
        assertNotNull(work.getSupportFragmentManager().findFragmentByTag("ftCommunication"));

        work.findViewById(R.id.fl_mainmenu_1).performClick();
        work.findViewById(R.id.rl_second_menu_2).performClick();
        Host.advance(100);
        RecyclerView list = work.findViewById(R.id.rv_own);
        assertTrue(Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000));
        assertEquals(1, Host.server().requests("get_own_orders").size());
        // The count is exactly one: no other seeded order is assigned to driver 101 in this state.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs the driver in and waits until the dashboard chain has enabled Start. */
    private static WorkActivity dashboard(String callsign, String password) {
        // Start is enabled only after the dashboard's loading chain has finished; the limit is
        // longer than in the other waits because of that chain.
        WorkActivity work = Host.loginAs(callsign, password);
        assertTrue("Start never enabled",
                Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 15000));
        return work;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static StubServer.Request last(String method) {
        List<StubServer.Request> r = Host.server().requests(method);
        assertFalse("no " + method, r.isEmpty());
        return r.get(r.size() - 1);
    }

    /** Checks the radio button at index in the open picker and confirms it. */
    private static void pick(WorkActivity work, int index) {
        // The result is not checked here; the assertNotNull below fails with a clearer message
        // instead.
        Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("RadioButtonPickerDialog") != null, 2000);
        DialogFragment picker = (DialogFragment) work.getSupportFragmentManager().findFragmentByTag("RadioButtonPickerDialog");
        assertNotNull("no picker shown", picker);
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        RadioGroup group = dialog.findViewById(R.id.rg_container);
        ((RadioButton) group.getChildAt(index)).setChecked(true);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition never holds, so this serves only as a pause for the choice to be applied.
        Host.waitUntil(() -> false, 300);
    }
}
