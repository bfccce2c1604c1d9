package com.dorlato.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.income.IncomeFragment;
import com.dorlato.driver.screen.workscreen.WorkActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J29–J33: earnings, reports, withdrawals and cards. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    /** Pre-shift menu → Income, waits until the three tiles have loaded. */
    private static IncomeFragment openIncome(WorkActivity work) {
        work.findViewById(R.id.fl_mainmenu_1).performClick();
        work.findViewById(R.id.rl_second_menu_3).performClick();
        assertTrue(Host.waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag("ftIncome") != null, 5000));
        IncomeFragment income = (IncomeFragment) work.getSupportFragmentManager().findFragmentByTag("ftIncome");
        assertTrue(Host.waitUntil(() -> income.getView() != null
                && income.getView().findViewById(R.id.p_bar_income).getVisibility() == View.GONE
                && income.getView().findViewById(R.id.p_bar_transactions).getVisibility() == View.GONE
                && income.getView().findViewById(R.id.p_bar_balance).getVisibility() == View.GONE, 10000));
        return income;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void earningsOverviewShowsWeekTodayAndBalance() {
        WorkActivity work = Host.loginAs("101", "1234");
        IncomeFragment income = openIncome(work);
        View v = income.getView();
        // Seed: yesterday's cash order of 430 with 10 % commission; nothing booked today.
        assertEquals("1457 \u20bd", text(v, R.id.tv_balance));
        assertTrue(text(v, R.id.transaction_count).startsWith("0 "));
        assertTrue(text(v, R.id.tv_income_value).endsWith("\u20bd"));
        assertTrue(v.findViewById(R.id.current_balance).isEnabled());
        StubServer.Request week = Host.server().requests("worker_statistic").get(0);
        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(monday.getTime()), week.params.get("start_date"));
        StubServer.Request today = Host.server().requests("worker_transaction_report").get(0);
        assertEquals(today.params.get("start_date"), today.params.get("end_date"));
    }
}
