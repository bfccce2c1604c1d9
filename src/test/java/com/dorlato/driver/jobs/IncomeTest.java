/*
 * Robolectric tests of the income screens against the stub server: the overview tiles, the weekly
 * report with an order's detail, paged transactions, withdrawals, card top-up, and adding and
 * deleting a card. Each test logs in as driver 101 or goes on shift, reaches Income through
 * openIncome or the bar menu, then checks both what the views show and the requests the stub
 * recorded. Expected values such as the balance and today's transaction count are read from server
 * state at assertion time, since the tests share one server that is stopped only after all of
 * them. The helpers rows and bookedToday read the visible list rows and the server's booked
 * transactions.
 */
package com.dorlato.driver.jobs;

import static com.dorlato.driver.Host.onShift;
import static com.dorlato.driver.Host.menu;
import static com.dorlato.driver.Host.layout;
import static com.dorlato.driver.Host.allText;
import static com.dorlato.driver.Host.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.income.IncomeFragment;
import com.dorlato.driver.screen.income.cardscreen.webview.WebViewActivity;
import com.dorlato.driver.data.entity.app.MenuItem;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.Round;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Earnings, reports, withdrawals and cards. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    /**
     * Runs once after all tests; the server's balance, transactions and withdrawals stay changed
     * from one test to the next.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    /** Pre-shift menu → Income, waits until the three tiles have loaded. */
    private static IncomeFragment openIncome(WorkActivity work) {
        // openIncome opens the first bar item, then the third entry of the second menu, and
        // returns once the Income fragment exists and its three tiles have loaded.
        assertTrue(Host.waitUntil(() -> work.findViewById(R.id.btn_start_work).isEnabled(), 15000));
        work.findViewById(R.id.fl_mainmenu_1).performClick();
        work.findViewById(R.id.rl_second_menu_3).performClick();
        assertTrue(Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("ftIncome") != null, 5000));
        IncomeFragment income = (IncomeFragment) work.getSupportFragmentManager().findFragmentByTag("ftIncome");
        // Each progress bar is checked by its own id, and all three must be GONE in the same poll;
        // the wait fails after 10 s if any stays visible.
        assertTrue(Host.waitUntil(() -> income.getView() != null
                && income.getView().findViewById(R.id.p_bar_income).getVisibility() == View.GONE
                && income.getView().findViewById(R.id.p_bar_transactions).getVisibility() == View.GONE
                && income.getView().findViewById(R.id.p_bar_balance).getVisibility() == View.GONE, 10000));
        return income;
    }

    private static String text(View root, int id) {
        // Throws if the id is missing from root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void earningsOverviewShowsWeekTodayAndBalance() {
        WorkActivity work = Host.loginAs("101", "1234");
        IncomeFragment income = openIncome(work);
        View v = income.getView();
        // Seed: 1500 less yesterday's commission (10 % of a cash order of 430), plus whatever
        // another test of this class booked today.
        assertEquals(Round.getCostInteger(Host.server().state().driver("101").balance) + " \u20bd", text(v, R.id.tv_balance));
        // The trailing space keeps a count of 1 from matching a label such as "12 ...", e.g.
        // bookedToday() = 3 must give text starting "3 ".
        assertTrue(text(v, R.id.transaction_count).startsWith(bookedToday() + " "));
        assertTrue(text(v, R.id.tv_income_value).endsWith("\u20bd"));
        assertTrue(v.findViewById(R.id.current_balance).isEnabled());
        // The first worker_statistic request is the week query; its start_date must be this week's
        // Monday.
        StubServer.Request week = Host.server().requests("worker_statistic").get(0);
        Calendar monday = Calendar.getInstance();
        // Setting the first day before the day of the week keeps the result in the current
        // Monday-to-Sunday week: on a Sunday with a Sunday-first week, setting MONDAY would give
        // the next day instead of six days earlier.
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Locale.ROOT keeps ASCII digits in the expected date, whatever the default locale is.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(monday.getTime()), week.params.get("start_date"));
        StubServer.Request todays = Host.server().requests("worker_transaction_report").get(0);
        // Today's transaction report asks for a single day, so its start and end dates are equal.
        assertEquals(todays.params.get("start_date"), todays.params.get("end_date"));
    }

    @Test
    public void weeklyReportListsTheOrderAndOpensItsDetailOnShift() {
        WorkShiftActivity shift = onShift();
        // The balance from the bar and back again first: Earnings still opens afterwards.
        shift.findViewById(R.id.fl_mainmenu_4).performClick();
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftBalance") != null, 5000));
        // Pops the balance screen so the menu below starts from the shift screen.
        shift.onBackPressed();
        Host.advance(300);
        menu(shift, MenuItem.EARNINGS);
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftIncome") != null, 5000));
        IncomeFragment income = (IncomeFragment) shift.getSupportFragmentManager().findFragmentByTag("ftIncome");
        // Only the income tile's progress bar is waited on, because only the week tile is touched
        // next.
        assertTrue(Host.waitUntil(() -> income.getView() != null
                && income.getView().findViewById(R.id.p_bar_income).getVisibility() == View.GONE, 10000));
        income.getView().findViewById(R.id.income_week).performClick();
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftIncomePager") != null, 5000));
        Fragment pager = shift.getSupportFragmentManager().findFragmentByTag("ftIncomePager");
        // The seed's order was finished yesterday: this week's tab, or last week's on a Monday.
        boolean monday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
        ViewPager weeks = pager.getView().findViewById(R.id.incomepager);
        // Tab 0 is the current week and tab 1 the one before, so on a Monday the seed order from
        // Sunday sits in tab 1.
        int tab = monday ? 1 : 0;
        weeks.setCurrentItem(tab);
        Host.advance(300);
        Fragment week = pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.incomepager + ":" + tab);
        RecyclerView list = week.getView().findViewById(R.id.rv_income);
        // Exactly one row, and it must be order 1101.
        assertTrue(Host.waitUntil(() -> rows(list).size() == 1 && rows(list).get(0).contains("1101"), 10000));
        String row = rows(list).get(0);
        // 387 is 430 less the 10 % commission of 43 that the seed charges on this cash order.
        assertTrue(row, row.contains("Lenina") && row.contains("430") && row.contains("387"));
        list.getChildAt(0).findViewById(R.id.ll_income_order_item).performClick();
        assertTrue(Host.waitUntil(() -> shift.getSupportFragmentManager().findFragmentByTag("ftIncomeDetail") != null, 5000));
        Fragment detail = shift.getSupportFragmentManager().findFragmentByTag("ftIncomeDetail");
        // The title ends with the order number only after the detail has loaded, and the track
        // request must also have gone out.
        assertTrue(Host.waitUntil(() -> !Host.server().requests("get_order_track").isEmpty()
                && text(detail.getView(), R.id.tv_title).endsWith("1101"), 10000));
        Host.advance(600);
        assertEquals("430 \u20bd", text(detail.getView(), R.id.tv_summary_cost));
        // Paid in cash: the service credits the driver nothing on top.
        String payment = allText(detail.getView().findViewById(R.id.ll_payment_container));
        assertTrue(payment, payment.contains(shift.getString(R.string.incomedet_surcharge) + " 0 \u20bd "));
        // Two address rows: the order's start and its destination.
        assertEquals(2, ((ViewGroup) detail.getView().findViewById(R.id.ll_addresses)).getChildCount());
        // The cost request carries the order id 8001, not the number 1101 shown in the title.
        assertEquals("8001", Host.server().requests("get_order_detail_cost").get(0).params.get("order_id"));
    }

    @Test
    public void transactionsArePagedTenAtATime() {
        // The dispatcher books twelve deposits today, the newest transactions.
        for (int i = 1; i <= 12; i++) {
            // Amounts run from 10 to 120, so Deposit 12 is the largest at 120.
            Host.server().state().bookOperation("101", 1, 10 * i, "Deposit " + i);
        }
        WorkActivity work = Host.loginAs("101", "1234");
        IncomeFragment income = openIncome(work);
        // The count now includes the twelve deposits booked above.
        assertTrue(text(income.getView(), R.id.transaction_count).startsWith(bookedToday() + " "));
        income.getView().findViewById(R.id.transactions).performClick();
        assertTrue(Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("ftIncomeTransactions") != null, 5000));
        Fragment transactions = work.getSupportFragmentManager().findFragmentByTag("ftIncomeTransactions");
        RecyclerView list = transactions.getView().findViewById(R.id.rv_transactions);
        assertTrue(Host.waitUntil(() -> rows(list).toString().contains("Deposit 12"), 10000));
        List<String> first = rows(list);
        // Newest first: deposits 12..3 (one day header, ten rows), then the page buttons.
        assertTrue(first.toString(), first.get(1).contains("Deposit 12") && first.get(1).contains("120"));
        assertTrue(first.toString(), first.get(10).contains("Deposit 3"));
        assertFalse(first.toString().contains("Deposit 2 "));
        // The last child holds the page buttons; a visible forward button means a second page
        // exists.
        View next = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ll_forward);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // The trailing space matters: "Deposit 1" alone would also match "Deposit 10", 11 and 12
        // from the first page.
        assertTrue(Host.waitUntil(() -> rows(list).toString().contains("Deposit 1 "), 10000));
        List<String> second = rows(list);
        // The second page holds deposits 2 and 1 and the older commission transaction.
        assertTrue(second.toString(), second.toString().contains("Deposit 2 ") && second.toString().contains("commission"));
        assertFalse(second.toString().contains("Deposit 12"));
        List<StubServer.Request> pages = Host.server().requests("worker_transaction_report");
        // The last transaction report request asked for page 2.
        assertEquals("2", pages.get(pages.size() - 1).params.get("page"));
    }

    @Test
    public void withdrawSendsTheSumAndListsTheRequest() {
        WorkActivity work = Host.loginAs("101", "1234");
        IncomeFragment income = openIncome(work);
        income.getView().findViewById(R.id.withdraw).performClick();
        assertTrue(Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("ftWithdraw") != null, 5000));
        View v = work.getSupportFragmentManager().findFragmentByTag("ftWithdraw").getView();
        RecyclerView list = v.findViewById(R.id.rv_withdraw_list);
        // The seed holds one completed withdrawal, which must be loaded before typing starts.
        assertTrue(Host.waitUntil(() -> rows(list).size() == 1, 10000));
        assertTrue(rows(list).toString(), rows(list).get(0).contains("300 \u20bd")
                && rows(list).get(0).contains("01.06.2024, 10:00") && rows(list).get(0).contains(work.getString(R.string.income_withdraw_completed)));

        // Mistake: nothing typed, or the typed sum wiped out again: Withdraw stays disabled.
        EditText sum = v.findViewById(R.id.et_sum);
        Button withdraw = v.findViewById(R.id.btn_withdraw);
        assertFalse(withdraw.isEnabled());
        sum.setText("2");
        // The field appends the currency sign as you type, and deleting the only digit removes the
        // sign too, as the next assertion shows.
        assertEquals("2 \u20bd", sum.getText().toString());
        sum.getText().delete(0, 1);
        assertEquals("", sum.getText().toString());
        assertFalse(withdraw.isEnabled());
        assertTrue(Host.server().requests("withdraw").isEmpty());

        sum.setText("200");
        // The button is already enabled right after setText, without waiting, so the check follows
        // the text change directly.
        assertTrue(withdraw.isEnabled());
        withdraw.performClick();
        // The new request is listed first, with the executing status, above the seed's completed
        // one.
        assertTrue(Host.waitUntil(() -> rows(list).size() == 2, 10000));
        assertTrue(shows(work, work.getString(R.string.income_withdraw_request_sent)));
        assertTrue(rows(list).get(0).contains("200 \u20bd") && rows(list).get(0).contains(work.getString(R.string.income_withdraw_executing)));
        StubServer.Request request = Host.server().requests("withdraw").get(0);
        assertEquals("200", request.params.get("sum"));
        assertEquals("26068", request.params.get("worker_city_id"));
        // The server now holds the seed's withdrawal and the new one.
        assertEquals(2, Host.server().state().driver("101").withdraws.size());
    }

    @Test
    public void topUpByCardAddAndDeleteACard() {
        WorkActivity work = Host.loginAs("101", "1234");
        IncomeFragment income = openIncome(work);
        income.getView().findViewById(R.id.current_balance).performClick();
        assertTrue(Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("ftBalance") != null, 5000));
        Fragment balance = work.getSupportFragmentManager().findFragmentByTag("ftBalance");
        View v = balance.getView();
        View refill = v.findViewById(R.id.btn_addition_cash);
        // The refill button's parent becomes visible once the balance screen has loaded the card.
        assertTrue(Host.waitUntil(() -> ((View) refill.getParent()).getVisibility() == View.VISIBLE, 10000));
        assertEquals("VISA ****1111", text(v, R.id.tv_payment_type));

        // Mistake: a sum with kopecks is refused on the spot.
        EditText cash = v.findViewById(R.id.edittext_cash);
        // A sum with a fractional part is refused before any request: a message is shown and
        // refill_account is never called.
        cash.setText("12.5");
        refill.performClick();
        Host.advance(300);
        assertTrue(shows(work, work.getString(R.string.summary)));
        assertTrue(Host.server().requests("refill_account").isEmpty());

        // The balance is read before the top-up so the expected text is the old balance plus 300,
        // rounded by Round.getCostInteger.
        double before = Host.server().state().driver("101").balance;
        cash.setText("300");
        refill.performClick();
        assertTrue(Host.waitUntil(() -> !Host.server().requests("refill_account").isEmpty(), 10000));
        StubServer.Request top = Host.server().requests("refill_account").get(0);
        assertEquals("300", top.params.get("sum"));
        // The request carries the card's masked number shown as VISA ****1111.
        assertEquals("411111******1111", top.params.get("pan"));
        assertTrue(Host.waitUntil(() -> text(v, R.id.tv_currency_balance).equals(Round.getCostInteger(before + 300) + " \u20bd"), 10000));

        // Add a card: the payment page opens in the app's web screen; the page reports success.
        v.findViewById(R.id.btn_add_card).performClick();
        // Robolectric records the started activity without launching it, so the WebViewActivity is
        // built from that intent by hand below.
        ShadowActivity.IntentForResult add = shadowOf(work).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), add.intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, add.intent).setup().get();
        WebView page = web.findViewById(R.id.webview_card);
        assertTrue(Host.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 10000));
        String url = shadowOf(page).getLastLoadedUrl();
        // Reports the loaded page as started to the WebView's client.
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        web.onBackPressed();
        assertTrue(Host.waitUntil(web::isFinishing, 10000));
        // Takes everything after "orderId=" (8 characters long) in the loaded URL, e.g.
        // "...?orderId=abc" gives "abc", and expects it as the order id of the card check.
        assertEquals(url.substring(url.indexOf("orderId=") + 8), Host.server().requests("check_bank_card").get(0).params.get("order_id"));
        // Hands the web screen's result back to the work activity, which then shows the success
        // message.
        shadowOf(work).receiveResult(add.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        Host.advance(300);
        assertTrue(shows(work, work.getString(R.string.add_card_success)));
        // This list is checked again after the delete below without being read a second time.
        List<String> cards = Host.server().state().driver("101").bankCards;
        assertEquals(2, cards.size());

        // The card list: delete the new card.
        v.findViewById(R.id.tv_payment_type).performClick();
        assertTrue(Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("ftIncomeCardList") != null, 5000));
        ListView list = work.getSupportFragmentManager().findFragmentByTag("ftIncomeCardList").getView().findViewById(R.id.lv_cards);
        assertTrue(Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
        // Lays out the ListView so its rows exist as children before a delete icon is clicked.
        layout(list);
        // Child 1 is the newly added card; after the delete only the original card is left.
        list.getChildAt(1).findViewById(R.id.ivDelete).performClick();
        assertTrue(Host.waitUntil(() -> list.getAdapter().getCount() == 1, 10000));
        assertEquals(1, cards.size());
        assertEquals("411111******1111", cards.get(0));
        // The pan sent for deletion is not the original card's.
        assertFalse(Host.server().requests("delete_bank_card").get(0).params.get("pan").startsWith("4111"));
    }

    // ------------------------------------------------------------------ helpers

    /** Texts of the rows of a list as the driver sees them. */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        if (rv == null) {
            return out;
        }
        // Forces a layout so the RecyclerView has attached children; only rows that are laid out
        // are read, and a null list yields an empty result.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(allText(rv.getChildAt(i)));
        }
        return out;
    }

    /** How many transactions of driver 101 the server booked today. */
    private static long bookedToday() {
        // Today as yyyy-MM-dd in Locale.ROOT; a transaction counts when its date string starts
        // with it, so the time part of the date is ignored.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date());
        return Host.server().state().driver("101").transactions.stream()
                .filter(t -> t.get("date").getAsString().startsWith(today)).count();
    }

}
