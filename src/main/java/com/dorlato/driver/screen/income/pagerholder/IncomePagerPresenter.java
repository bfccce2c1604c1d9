/*
 * Builds tab titles and API date strings for four Monday-to-Sunday weeks, from the current week
 * backwards. calculate rebuilds both lists from the current clock on every call. The getters
 * return those same lists, which stay null until calculate runs. initWorker only starts the
 * current driver lookup.
 */
package com.dorlato.driver.screen.income.pagerholder;

import android.content.Context;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class IncomePagerPresenter extends BasePresenter implements IncomePagerContract.IPresenter {

    private final IncomePagerContract.IView view;

    private List<String> dateTitles;
    private List<String> requestDates;
    @Inject
    public ProfileRepository profileRepository;
    @Inject
    public CurrentDriverRepository currentDriverRepository;

    @Override
    public void initWorker() {
        currentDriverRepository.getCurrentDriver();
    }

    @Inject
    IncomePagerPresenter(IncomePagerContract.IView view) {
        this.view = view;
    }

    /**
     * Builds titles and request date ranges for the current week and the three weeks before it.
     * Request dates are stored as end/start pairs per week.
     */
    public void calculate(Context context) {
        dateTitles = new ArrayList<>();
        requestDates = new ArrayList<>();
        // Titles use the device locale for day and month names. Request dates use Locale.US so the
        // yyyy-MM-dd digits do not depend on the device language.
        SimpleDateFormat monthDayFormatTitle = new SimpleDateFormat("d", Locale.getDefault());
        SimpleDateFormat monthFormat = new SimpleDateFormat("d MMM", Locale.getDefault());
        SimpleDateFormat monthFormatRequest = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();

        // With Monday as the first day, setting DAY_OF_WEEK moves to this week's Monday, so a
        // Sunday goes back six days rather than forward.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        int startMonth = cal.get(Calendar.MONTH);
        // Moves to this week's Sunday. Its month is compared with Monday's to choose the title
        // form.
        cal.add(Calendar.DATE, 6);
        int endMonth = cal.get(Calendar.MONTH);
        requestDates.add(monthFormatRequest.format(cal.getTime()));
        String monthEnd = monthFormat.format(cal.getTime());
        // Returns to the same week's Monday, because the week starts on the first day set above.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        String formatedDate;
        // A week that crosses a month boundary gets the form "d MMM-d MMM". A week within one
        // month shows only the start day number, in the form "d-d MMM".
        if (startMonth != endMonth) {
            formatedDate = monthFormat.format(cal.getTime()).concat("-" + monthEnd);
        } else {
            formatedDate = monthDayFormatTitle.format(cal.getTime()).concat("-" + monthEnd);
        }
        dateTitles.add(formatedDate);
        // After this, index 0 holds the current Sunday and index 1 the current Monday. Each loop
        // pass adds the next end/start pair.
        requestDates.add(monthFormatRequest.format(cal.getTime()));
        for (int i = 0; i < 3; i++) {

            // Steps back from the last Monday to the Sunday before it, which is the end of the
            // previous week.
            cal.add(Calendar.DATE, -1);
            String monthEnd1 = monthFormat.format(cal.getTime());
            requestDates.add(monthFormatRequest.format(cal.getTime()));
            // Here startMonth1 is the Sunday's month and endMonth1 the Monday's. Only whether they
            // differ matters for the title.
            int startMonth1 = cal.get(Calendar.MONTH);
            // After three passes, cal is three weeks before the current Monday, with four titles
            // and eight dates stored.
            cal.add(Calendar.DATE, -6);
            String formatedDate1;
            int endMonth1 = cal.get(Calendar.MONTH);
            if (startMonth1 != endMonth1) {
                formatedDate1 = monthFormat.format(cal.getTime()).concat("-" + monthEnd1);
            } else {
                formatedDate1 = monthDayFormatTitle.format(cal.getTime()).concat("-" + monthEnd1);
            }
            requestDates.add(monthFormatRequest.format(cal.getTime()));
            dateTitles.add(formatedDate1);

        }
    }

    @Override
    public List<String> getTitles() {
        return dateTitles;
    }

    @Override
    public List<String> getReqDates() {
        return requestDates;
    }
}
