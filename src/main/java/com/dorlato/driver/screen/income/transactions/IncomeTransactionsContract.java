/*
 * Defines the two sides of the transactions screen. The presenter loads the driver and then
 * requests transactions by date range and page. The view gets back the list, the paging data, a
 * progress flag and error resource ids.
 */
package com.dorlato.driver.screen.income.transactions;

import com.dorlato.driver.data.entity.workshift.income.WorkerTransactionsReportData;

public interface IncomeTransactionsContract {

  interface IPresenter {

    void initWorker();

    /**
     * The parameter order is end, page, start. Callers pass the end date first.
     */
    void getWorkerTransactions(String end, int page, String start);
  }


  interface IView {

    void showTransactionList(WorkerTransactionsReportData reportData, String currency);

    void showError(int resThrowable);

    void showProgressDialog(boolean show);

    void showPage(WorkerTransactionsReportData reportData);
  }
}
