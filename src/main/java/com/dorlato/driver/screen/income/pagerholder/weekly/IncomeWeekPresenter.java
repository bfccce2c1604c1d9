/*
 * Fetches a driver's income statistics and paged order reports for a date range and relays them to
 * the view. initWorker() must run first, because both success handlers read the cached
 * currentDriver, and the repositories must already be set by field injection after construction.
 * Each request shows progress in onPreExecute, hides it in onPostExecute, and sends either the
 * result or an error message to the view.
 */
package com.dorlato.driver.screen.income.pagerholder.weekly;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.workshift.WorkerReportData;
import com.dorlato.driver.data.entity.workshift.WorkerStatistics;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

import javax.inject.Inject;

import timber.log.Timber;

public class IncomeWeekPresenter extends BasePresenter implements IncomeWeekContract.IPresenter {

    private final IncomeWeekContract.IView view;
    @Inject
    public ProfileRepository profileRepository;
    @Inject
    public OrderRepository orderRepository;
    @Inject
    public CurrentDriverRepository currentDriverRepository;

    /**
     * Driver read once by initWorker(); it is null until then.
     */
    private CurrentDriver currentDriver;

    @Override
    public void initWorker() {
        currentDriver = currentDriverRepository.getCurrentDriver();
    }

    @Inject
    public IncomeWeekPresenter(IncomeWeekContract.IView view) {
        this.view = view;
    }

    @Override
    public void getWorkerStats(String dateEnd, String dateStart) {
        profileRepository.getWorkerStatistics(currentDriver,
                dateEnd,
                dateStart,
                new RequestCallbackListener() {
                    @Override
                    public void onPreExecute(Disposable disposable) {
                        view.showProgressDialog(true);
                    }

                    @Override
                    public void onPostExecute() {
                        view.showProgressDialog(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Every failure reaches the view, whose showError leaves the screen. Only
                        // the logging differs by cause: host and connectivity failures get one log
                        // line, and any other failure gets a full stack trace.
                        view.showError(ErrorUtils.getErrorDescription(throwable));
                        if (throwable instanceof UnknownHostException
                                || throwable instanceof NoConnectivityException) {
                            Timber.e("Unable to resolve host of URL: %s on getWorkerStatistics",
                                    "https://api.example:8088/v3/api/");
                        } else {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(WorkerStatistics o) {
                        // The currency comes from the cached driver, not from the response, so the
                        // totals are labelled in the driver's currency.
                        view.showStats(o, currentDriver.getCurrency());
                    }
                });
    }

    @Override
    public void getWorkerReports(String dateEnd, int currentPage, String dateStart) {
        profileRepository.getWorkerReports(currentDriver,
                dateEnd,
                currentPage,
                dateStart,
                new RequestCallbackListener() {
                    @Override
                    public void onPreExecute(Disposable disposable) {
                        view.showProgressDialog(true);
                    }

                    @Override
                    public void onPostExecute() {
                        view.showProgressDialog(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(ErrorUtils.getErrorDescription(throwable));
                        if (throwable instanceof UnknownHostException
                                || throwable instanceof NoConnectivityException) {
                            Timber.e("Unable to resolve host of URL: %s on getWorkerReports",
                                    "https://api.example:8088/v3/api/");
                        } else {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(WorkerReportData workerReportData) {
                        try {
                            // showPage must come before showReport, because it sets the page
                            // counters that showReport passes to the new adapter. Exceptions from
                            // either call are printed and do not propagate to the repository
                            // callback.
                            view.showPage(workerReportData);
                            view.showReport(workerReportData.getData(), currentDriver.getCurrency());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
