/*
 * Robolectric tests that drive the app's communication screens against the stub server reached
 * through Host. One test has the dispatcher write over the socket while the chat is closed, checks
 * the notification and the unread badge, then opens the chat from the shift bar and sends a blank
 * and a real message. The other opens the events tab before the shift and checks the order of the
 * push history and that it is marked read. Both read the fragment tree, the visible list rows and
 * the socket's event log through the helpers chat, rows and sent.
 */
package com.dorlato.driver.jobs;

import static com.dorlato.driver.Host.onShift;
import static com.dorlato.driver.Host.layout;
import static com.dorlato.driver.Host.allText;
import static com.dorlato.driver.Host.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.screen.communication.chat.ChatFragment;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat with the dispatcher and the push-event history over socket.io. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {

    /**
     * Runs once, after every test of the class, so both tests talk to the same server and nothing
     * here resets it between them.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    @Test
    public void chatNotifiesReceivesSendsAndIgnoresAnEmptyMessage() {
        Application app = RuntimeEnvironment.getApplication();
        WorkShiftActivity shift = onShift();
        // Waits up to 10 s for driver 101's socket to connect, so the chat message sent next has a
        // connection to arrive on.
        assertTrue(Host.waitUntil(() -> Host.server().socket().isConnected("101"), 10000));

        // The dispatcher writes while the chat is closed: MainService notifies, the bar shows unread.
        Host.server().socket().sendChatMessage("101", "Are you near the station?");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Matches the notification on EXTRA_TEXT; String.valueOf turns a missing text into "null",
        // so a notification without text simply fails the match instead of throwing.
        assertTrue(Host.waitUntil(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(
                n -> "Are you near the station?".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), 10000));
        View badge = shift.findViewById(R.id.indicator);
        // This one and any the driver has not read before (the seed's greeting, unless read).
        String unread = String.valueOf(Host.server().state().unreadChatMessages("dorlato", "101").size());
        // Both conditions must hold in the same poll; the expected count comes from the server's
        // unread list rather than a constant.
        assertTrue(Host.waitUntil(() -> badge.getVisibility() == View.VISIBLE
                && unread.contentEquals(((TextView) shift.findViewById(R.id.tv_indicator)).getText()), 10000));

        // A finger on the cell's word for the chat, beside the pause switch.
        ArrayList<View> word = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case, so
        // the search is limited to the cell and the size is checked so that exactly one view is
        // touched.
        shift.findViewById(R.id.fl_mainmenu_2).findViewsWithText(word,
                shift.getString(R.string.workscreen_menu_btn_chat_or_orders), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, word.size());
        Host.touch(word.get(0));
        // chat(shift) stays null until the communication fragment is added and holds a
        // ChatFragment, and getView stays null until that fragment has built its view.
        assertTrue(Host.waitUntil(() -> chat(shift) != null && chat(shift).getView() != null, 5000));
        RecyclerView messages = chat(shift).getView().findViewById(R.id.messages);
        assertTrue(Host.waitUntil(() -> rows(messages).toString().contains("Are you near the station?"), 10000));
        assertTrue(rows(messages).toString(), rows(messages).toString().contains("Good morning!"));
        // The row count before the blank send, used to prove that no row was added.
        int shown = rows(messages).size();

        // Mistake: blanks only are not sent.
        EditText text = chat(shift).getView().findViewById(R.id.ed_message);
        text.setText("   ");
        chat(shift).getView().findViewById(R.id.send_button).performClick();
        // A fixed advance rather than a wait, because the expected outcome is that nothing
        // changes.
        Host.advance(300);
        assertEquals(shown, rows(messages).size());

        text.setText("Yes, two minutes");
        chat(shift).getView().findViewById(R.id.send_button).performClick();
        assertTrue(Host.waitUntil(() -> Host.server().state().chatLog().stream()
                .anyMatch(m -> "Yes, two minutes".equals(m.get("message"))), 10000));
        assertTrue(rows(messages).toString().contains("Yes, two minutes"));
        // Exactly one new_message event: the blank attempt never reached the socket and the real
        // one did.
        assertEquals(1, sent("new_message"));
        // Opening the chat marked the dispatcher's messages read.
        assertTrue(Host.server().state().chatLog().stream().filter(m -> "dispatcher".equals(m.get("sender_type")))
                .allMatch(m -> Boolean.TRUE.equals(m.get("is_read"))));
    }

    @Test
    public void eventsTabListsThePushHistoryOldestFirstAndMarksItRead() {
        WorkActivity work = Host.loginAs("101", "1234");
        // An enabled start button is the sign that the pre-shift screen has finished loading.
        assertTrue(Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 15000));
        Host.server().socket().addPushEvent("101", "Airport queue is open");
        // Before the shift, bar item 3 is the chat when the profile allows it.
        work.findViewById(R.id.fl_mainmenu_3).performClick();
        assertTrue(Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("ftCommunication") != null, 5000));
        Fragment communication = work.getSupportFragmentManager().findFragmentByTag("ftCommunication");
        ViewPager tabs = communication.getView().findViewById(R.id.tabspager);
        tabs.setCurrentItem(1);
        Host.advance(300);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the events tab at position 1.
        Fragment events = communication.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.tabspager + ":1");
        RecyclerView list = events.getView().findViewById(R.id.messages);
        // Two events from the seed plus the one pushed above; the order asserted below is oldest
        // first.
        assertTrue(Host.waitUntil(() -> rows(list).size() == 3, 10000));
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.get(0).contains("Welcome to Dorlato Taxi"));
        assertTrue(shown.toString(), shown.get(1).contains("New tariffs from Monday"));
        assertTrue(shown.toString(), shown.get(2).contains("Airport queue is open"));
        // Formatted with the default locale, as the row shows it, e.g. a day and a short month
        // name.
        String today = new SimpleDateFormat("dd MMM", Locale.getDefault()).format(new Date());
        assertTrue(shown.toString(), shown.get(2).contains(today));
        assertTrue(Host.waitUntil(() -> sent("set_push_events_read") > 0, 5000));
        // An empty unread list on the server confirms that set_push_events_read took effect.
        assertTrue(Host.server().state().pushEvents("dorlato", "101", "unread", 0, 100).isEmpty());
        // Leaving the screen closes its socket.
        communication.getView().findViewById(R.id.iv_back).performClick();
        assertTrue(Host.waitUntil(() -> !Host.server().socket().isConnected("101"), 5000));
    }

    /**
     * Counts the recorded socket events whose name equals event, over the whole log the stub
     * keeps.
     */
    private static long sent(String event) {
        return Host.server().socket().events().stream().filter(e -> e.name.equals(event)).count();
    }

    /**
     * Returns null while the communication fragment is absent or not added, otherwise the first
     * ChatFragment among its children, or null if there is none.
     */
    private static ChatFragment chat(WorkShiftActivity shift) {
        Fragment communication = shift.getSupportFragmentManager().findFragmentByTag("ftCommunication");
        if (communication == null || !communication.isAdded()) {
            return null;
        }
        for (Fragment f : communication.getChildFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                return (ChatFragment) f;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    /** Texts of the rows of a list as the driver sees them. */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        if (rv == null) {
            return out;
        }
        // Forces a layout so the RecyclerView has attached children; only rows that are laid out
        // are read, not the adapter's full item count, and a null list yields an empty result.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(allText(rv.getChildAt(i)));
        }
        return out;
    }

}
