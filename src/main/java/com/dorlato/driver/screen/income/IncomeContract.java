/*
 * Defines what the income screen's presenter and view offer each other. The presenter loads
 * today's transactions, the balance and worker statistics. The view displays transaction counts,
 * the balance with its currency, statistics, errors and separate progress indicators for each
 * load.
 */
package com.dorlato.driver.screen.income;

import android.app.Activity;

import com.dorlato.driver.data.entity.workshift.WorkerStatistics;

public interface IncomeContract {
    interface IPresenter {
        void getTransactionsToday(Activity activity);

        void loadBalance();

        void initWorker();

        void getWorkerStats();
    }


    interface IView {
        void showTransactionCount(String count);

        void updateBalance(Double balance, String currency);

        void showError(int error);

        void showBalanceFragment();

        void showProgressDialog(boolean show);

        void showPBarTransactions(boolean show);

        void showPBarBalance(boolean show, boolean withBalanceFragment);

        void showPBarIncome(boolean show);

        void showStats(WorkerStatistics stats, String currency);
    }
}
