/*
 * Drives the driver app's trip screens under Robolectric against a local server, and checks both
 * what the screens show and what the server state holds afterwards. Each test reaches the trips
 * either through onShift and menu, or by logging in and tapping the work screen's menus. It then
 * waits for fragments by tag before touching their views. WorkShiftActivity's static rootFragment
 * and shownFragment are shared by all tests, so freshProcess resets them before each one, and the
 * server is stopped only once, after the whole class. Helpers cover the repeated steps: a tap with
 * its delay, fragment lookup, the address dialog, list row texts and the newest request of a
 * method.
 */
package com.dorlato.driver.jobs;

import static com.dorlato.driver.Host.onShift;
import static com.dorlato.driver.Host.menu;
import static com.dorlato.driver.Host.layout;
import static com.dorlato.driver.Host.allText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.app.MenuItem;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Trips with passengers. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    /**
     * Runs once after all tests, so trips, passengers and statuses that one test changes on the
     * server can still be there for a later test; the counts below are read from the live state
     * for that reason.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    /** Each test is a fresh start of the app, whose shift screen begins on its main page. */
    @Before
    public void freshProcess() {
        // These fields are static and outlive an activity within the JVM; without this reset a
        // test would start on whatever page the previous test left.
        WorkShiftActivity.rootFragment = "ftMain";
        WorkShiftActivity.shownFragment = "ftMain";
    }

    @Test
    public void tripsAreListedAndANewOneIsCreatedOnShift() {
        WorkShiftActivity shift = onShift();
        menu(shift, MenuItem.TRIPS);
        Fragment list = fragment(shift, "ftTripList");
        RecyclerView rv = list.getView().findViewById(R.id.rv_trips);
        // The expected row count comes from the server's open trips, not from a fixed number, so
        // trips that other tests created or completed still match.
        assertTrue(Host.waitUntil(() -> rows(rv).size() == openTrips(), 10000));

        tap(list.getView().findViewById(R.id.fab_add_trip));
        View form = fragment(shift, "ftTripCreate").getView();
        assertFalse("Create is enabled without a segment", form.findViewById(R.id.btn_create).isEnabled());
        // A single tap on plus must give 2 seats, which the server later holds as
        // total_count_of_seats.
        tap(form.findViewById(R.id.btn_plus));
        assertEquals("2", ((TextView) form.findViewById(R.id.tv_seats_count)).getText().toString());

        // Departure: the picker's date at 18:30.
        tap(form.findViewById(R.id.tv_departure_time));
        // The picker is taken as the newest dialog Robolectric recorded, and its DatePicker and
        // TimePicker are found by type in its view tree rather than by id.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        DatePicker date = find(picker.getWindow().getDecorView(), DatePicker.class);
        TimePicker time = find(picker.getWindow().getDecorView(), TimePicker.class);
        time.setHour(18);
        time.setMinute(30);
        // The expected departure is the date the picker already shows at 18:30; clear() zeroes
        // seconds and milliseconds first, so the value compares exactly once it is cut to seconds.
        Calendar departure = Calendar.getInstance();
        departure.clear();
        departure.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), 18, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.advance(100);
        assertTrue(((TextView) form.findViewById(R.id.tv_departure_time)).getText().toString().contains("18:30"));

        addPoint(shift, form, "Vokzal");
        addPoint(shift, form, "Airport");
        // The server reads radius in metres and divides it by 1000, so 10000 is a 10 km search
        // around the focus point.
        assertEquals("10000", last("autocomplete").params.get("radius"));
        ViewGroup segments = form.findViewById(R.id.layout_segment);
        // Two points give exactly one segment, between the first and the second point.
        assertEquals(1, segments.getChildCount());
        assertTrue(form.findViewById(R.id.btn_create).isEnabled());
        // Mistake: a cost that is not a number; it is marked and nothing is sent.
        EditText cost = segments.getChildAt(0).findViewById(R.id.ed_cost);
        cost.setText("35o");
        form.findViewById(R.id.btn_create).performClick();
        assertEquals(shift.getString(R.string.error_check_values), String.valueOf(cost.getError()));
        // Counting create_trip requests on the server shows that nothing went out, not only that
        // the form stayed open.
        assertEquals(0, Host.server().requests("create_trip").size());
        cost.setText("350");
        ((EditText) form.findViewById(R.id.ed_comment)).setText("Airport shuttle");
        form.findViewById(R.id.btn_create).performClick();

        // The create fragment leaving the fragment manager is the sign that the server answered
        // and the app went back.
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftTripCreate") == null, 10000));
        assertEquals(1, Host.server().requests("create_trip").size());
        // The server keeps trips in a LinkedHashMap and takes ids from a rising counter, so the
        // trip just created is the last id.
        List<String> ids = Host.server().state().tripIds();
        JsonObject trip = Host.server().state().trip(ids.get(ids.size() - 1));
        // The server stores the callsign of the signed request as worker, so this ties the new
        // trip to the driver on shift.
        assertEquals("101", trip.get("worker").getAsString());
        assertEquals(2, trip.get("total_count_of_seats").getAsInt());
        // The server keeps departure_time in seconds; dividing the expected milliseconds by 1000
        // puts both on the same scale.
        assertEquals(departure.getTimeInMillis() / 1000, trip.get("departure_time").getAsLong());
        assertEquals("Airport shuttle", trip.get("comment").getAsString());
        // The typed text only filters the suggestions; the stored street comes from the first
        // suggestion chosen, so it is the full street name rather than the typed "Vokzal".
        assertEquals("Vokzalnaya, 1", trip.getAsJsonArray("address").get(0).getAsJsonObject().get("street").getAsString());
        // The typed 350 comes back as "350.0", so it reached the server as a decimal value and was
        // stored in that string form.
        assertEquals("350.0", trip.getAsJsonArray("segments").get(0).getAsJsonObject().get("cost").getAsString());

        // Back on the list the trip was created from, which loads again and shows the new trip.
        assertEquals("ftTripList", WorkShiftActivity.shownFragment);
        assertTrue(list.isVisible());
        RecyclerView again = list.getView().findViewById(R.id.rv_trips);
        // The list is rebuilt with a fresh adapter, so this waits for the new trip's address in
        // the rows before the count is checked again, now one higher than before.
        assertTrue(Host.waitUntil(() -> rows(again).toString().contains("Airport road, 1"), 10000));
        assertEquals(openTrips(), rows(again).size());
    }

    @Test
    public void plusOffShiftAsksForAShiftAndNothingIsCreated() {
        // Logs in without starting a shift; Start becoming enabled marks that the dashboard has
        // finished loading.
        WorkActivity work = Host.loginAs("101", "1234");
        assertTrue(Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 15000));
        // The first main-menu item and then the fourth second-menu entry open the trip list while
        // off shift.
        work.findViewById(R.id.fl_mainmenu_1).performClick();
        work.findViewById(R.id.rl_second_menu_4).performClick();
        Fragment list = fragment(work, "ftTripList");
        // Waits until the list has asked for trips, so the plus button is tapped on a loaded
        // screen.
        assertTrue(Host.waitUntil(() -> !Host.server().requests("get_trip_list").isEmpty(), 10000));
        // Taken before the tap, because earlier tests may already have created trips.
        int created = Host.server().requests("create_trip").size();
        tap(list.getView().findViewById(R.id.fab_add_trip));
        assertTrue(Host.snackbarShows(work, work.getString(R.string.trip_shift_required)));
        assertEquals(null, work.getSupportFragmentManager().findFragmentByTag("ftTripCreate"));
        assertEquals(created, Host.server().requests("create_trip").size());
    }

    @Test
    public void tripsOffForTheDriverAreRefused() {
        // Driver 102 is the one whose trips are off; the check is that the list fragment never
        // appears, so the refusal happens before the list opens.
        WorkActivity work = Host.loginAs("102", "5678");
        assertTrue(Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 15000));
        work.findViewById(R.id.fl_mainmenu_1).performClick();
        work.findViewById(R.id.rl_second_menu_4).performClick();
        assertTrue(Host.snackbarShows(work, work.getString(R.string.error_module_disabled)));
        assertEquals(null, work.getSupportFragmentManager().findFragmentByTag("ftTripList"));
    }

    @Test
    public void aTripGetsAPassengerIsStartedAndCompleted() {
        WorkShiftActivity shift = onShift();
        menu(shift, MenuItem.TRIPS);
        RecyclerView rv = fragment(shift, "ftTripList").getView().findViewById(R.id.rv_trips);
        // The list is ready once the seeded Hillford trip is shown.
        assertTrue(Host.waitUntil(() -> rows(rv).toString().contains("Hillford"), 10000));
        List<String> rows = rows(rv);
        // Rows are read from the children in order, so a row's index is also its child index in
        // the RecyclerView.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains("Hillford")) tap(rv.getChildAt(i));
        }
        View info = tripInfo(shift);
        // Opening the row must request the details of trip 701 by its id.
        assertEquals("701", last("get_trip").params.get("trip_id"));
        assertEquals(shift.getString(R.string.passengers_total, 0), text(info, R.id.tv_passengers));
        ViewGroup segments = info.findViewById(R.id.layout_segments);
        assertEquals(1, segments.getChildCount());
        assertTrue(text(segments.getChildAt(0), R.id.tv_route).contains("Hillford"));
        // startsWith leaves room for whatever the screen prints after the amount.
        assertTrue(text(segments.getChildAt(0), R.id.tv_cost).startsWith("1200"));

        // Passengers → "+": the name left empty is refused on the spot, then given.
        tap(info.findViewById(R.id.tv_passengers));
        tap(fragment(shift, "ftTripPassengers").getView().findViewById(R.id.fab_add_passenger));
        DialogFragment add = (DialogFragment) shift.getSupportFragmentManager().findFragmentByTag("dCreateTripPassenger");
        assertNotNull("no passenger dialog", add);
        android.app.Dialog d = add.getDialog();
        ((EditText) d.findViewById(R.id.et_phone)).setText("79001112233");
        ((EditText) d.findViewById(R.id.et_last_name)).setText("Petrova");
        // Plus in the passenger dialog raises the reserved seats to 2, which the server must later
        // store for this client.
        tap(d.findViewById(R.id.btn_plus));
        d.findViewById(R.id.btn_confirm).performClick();
        // The empty first name is rejected in the dialog with profile_empty, and no
        // add_trip_client request is sent.
        assertEquals(shift.getString(R.string.profile_empty), ((EditText) d.findViewById(R.id.et_name)).getError().toString());
        assertTrue(Host.server().requests("add_trip_client").isEmpty());
        ((EditText) d.findViewById(R.id.et_name)).setText("Maria");
        d.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Host.waitUntil(() -> Host.server().state().trip("701").getAsJsonArray("clients").size() == 1, 10000));
        JsonObject client = Host.server().state().trip("701").getAsJsonArray("clients").get(0).getAsJsonObject();
        assertEquals("Maria", client.get("name").getAsString());
        assertEquals("79001112233", client.get("phone").getAsString());
        // The server stores the seat count as a string, hence "2".
        assertEquals("2", client.get("count_of_reserved_seats").getAsString());
        // The trip's details come back with the passengers' seats counted.
        String two = shift.getString(R.string.passengers_total, 2);
        // tripInfo is fetched again inside the condition because the details are reloaded after
        // the passenger is added. The total is the sum of the clients' reserved seats, here one
        // passenger with 2 seats.
        assertTrue(Host.waitUntil(() -> two.equals(text(tripInfo(shift), R.id.tv_passengers)), 10000));
        View again = tripInfo(shift);

        // Start: status 36 and the running trip's screen; Complete, confirmed: status 37 and the main screen.
        tap(again.findViewById(R.id.btn_start_trip));
        // The server refuses status 36 for a driver who is off shift, so this step also depends on
        // onShift.
        assertTrue(Host.waitUntil(() -> "36".equals(Host.server().state().trip("701").get("status_id").getAsString()), 10000));
        View active = fragment(shift, "ftTripActive").getView();
        assertEquals(shift.getString(R.string.activeorder_finish), text(active, R.id.tv_next));
        active.findViewById(R.id.ll_next).performClick();
        // Gives the tap time to show the confirmation dialog before it is looked up by tag.
        Host.advance(300);
        DialogFragment confirm = (DialogFragment) shift.getSupportFragmentManager().findFragmentByTag("dContinueDialog");
        confirm.getDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(Host.waitUntil(() -> "37".equals(Host.server().state().trip("701").get("status_id").getAsString()), 10000));
        // After completion the app returns to the main page, both as a fragment and in the static
        // rootFragment.
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftMain") != null, 5000));
        assertEquals("ftMain", WorkShiftActivity.rootFragment);
    }

    // ------------------------------------------------------------------ helpers

    /** Trips of driver 101 the server still has open. */
    private static int openTrips() {
        // Uses the same rule as the server's trip list: the trip's worker is 101 and its status is
        // not 37. It reads the live state on every call, so trips that other tests added or
        // finished are counted correctly.
        int n = 0;
        for (String id : Host.server().state().tripIds()) {
            JsonObject t = Host.server().state().trip(id);
            if ("101".equals(t.get("worker").getAsString()) && !"37".equals(t.get("status_id").getAsString())) n++;
        }
        return n;
    }

    /** "+" of the points: the address dialog, the typed text, the first suggestion, Close. */
    private static void addPoint(WorkShiftActivity shift, View form, String text) {
        // Each call adds one point. The adapter filling up is the sign that the autocomplete
        // answer arrived.
        tap(form.findViewById(R.id.fab_add));
        DialogFragment dialog = (DialogFragment) shift.getSupportFragmentManager().findFragmentByTag("dAutocompleteDialog");
        assertNotNull("no address dialog", dialog);
        AutoCompleteTextView field = dialog.getDialog().findViewById(R.id.autocomplete);
        field.setText(text);
        assertTrue("no suggestion for " + text,
                Host.waitUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0, 10000));
        View row = field.getAdapter().getView(0, null, (ViewGroup) field.getParent());
        // The first suggestion is chosen by calling the field's item listener directly with the
        // adapter's first row view, as a tap on that dropdown row would.
        field.getOnItemClickListener().onItemClick(null, row, 0, 0);
        dialog.getDialog().findViewById(R.id.button_close).performClick();
        // Leaves time for the dialog to close and for the form to add the point before the next
        // step.
        Host.advance(300);
    }

    /**
     * Waits for the view as well as the fragment, because a fragment can be added before its view
     * exists. The lookup is repeated on return because the condition only yields a boolean.
     */
    private static Fragment fragment(androidx.fragment.app.FragmentActivity activity, String tag) {
        assertTrue("no " + tag, Host.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null, 5000));
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The trip's details once loaded. */
    private static View tripInfo(WorkShiftActivity shift) {
        Fragment info = fragment(shift, "ftTripInfo");
        // The content being visible and at least one segment row existing together mark loaded
        // details; the list alone could still be empty while loading.
        assertTrue(Host.waitUntil(() -> info.getView().findViewById(R.id.content).getVisibility() == View.VISIBLE
                && ((ViewGroup) info.getView().findViewById(R.id.layout_segments)).getChildCount() > 0, 10000));
        return info.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /** A tap, then the time the app's one-tap-at-a-time guard takes to let the next one through. */
    private static void tap(View v) {
        v.performClick();
        Host.advance(1000);
    }

    /**
     * Depth-first search in child order: the root itself is tried first, and the first match is
     * returned; null means no view of that type exists in the tree.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Texts of the rows of a list as the driver sees them. */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Lays the list out first so its attached children reflect the current adapter. Only
        // attached rows are read, so the result is what is on screen.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(allText(rv.getChildAt(i)));
        }
        return out;
    }

    private static StubServer.Request last(String method) {
        List<StubServer.Request> r = Host.server().requests(method);
        // Fails with the method's name when it was never called, instead of an index error;
        // otherwise the newest request is returned.
        assertFalse("no " + method, r.isEmpty());
        return r.get(r.size() - 1);
    }
}
