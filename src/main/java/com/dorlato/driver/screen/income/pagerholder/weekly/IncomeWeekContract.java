/*
 * Defines the two-way contract between the weekly income fragment and its presenter. The presenter
 * loads statistics and paged reports for a date range, then pushes results, progress state and
 * errors back through IView.
 */
package com.dorlato.driver.screen.income.pagerholder.weekly;

import com.dorlato.driver.data.entity.workshift.WorkerReport;
import com.dorlato.driver.data.entity.workshift.WorkerReportData;
import com.dorlato.driver.data.entity.workshift.WorkerStatistics;

import java.util.List;

public interface IncomeWeekContract {
    interface IView{
        void showProgressDialog(boolean isVisible);

        void showError(int message);

        void showStats(WorkerStatistics statistics, String data);

        void showReport(List<WorkerReport> data, String s);

        /**
         * Receives the whole page envelope, so the view can read the current and last page numbers
         * before showReport renders the rows.
         */
        void showPage(WorkerReportData body);
    }

    interface IPresenter{
        void initWorker();

        void getWorkerStats(String dateEnd, String dateStart);

        void getWorkerReports(String dateEnd, int page, String dateStart);
    }
}
