/*
 * Defines both sides of the income pager screen: a view with a progress dialog toggle, and a
 * presenter whose getters return lists that calculate fills.
 */
package com.dorlato.driver.screen.income.pagerholder;

import android.content.Context;

import java.util.List;

public interface IncomePagerContract {

    interface IView {
        void showProgressDialog(boolean show);
    }

    interface IPresenter {

        void calculate(Context context);

        List<String> getTitles();

        List<String> getReqDates();

        void initWorker();

    }
}
