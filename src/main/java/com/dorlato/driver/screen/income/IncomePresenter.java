/*
 * Loads the income screen's three figures through ProfileRepository and reports each back to the
 * IView: this week's statistics, today's transaction count and the balance. Each load turns its
 * row spinner on and then uses a RequestCallbackListener. On success it passes the data and turns
 * the spinner off. On an UnknownHostException or NoConnectivityException it passes null, which
 * hides the row. On any other error it shows the error message. The listener's onPreExecute and
 * onPostExecute also toggle the view's progress dialog. initWorker must run first: two loads pass
 * the cached driver in their requests, and loadBalance writes its result into it.
 */
package com.dorlato.driver.screen.income;

import android.app.Activity;

import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.workshift.WorkerStatistics;
import com.dorlato.driver.data.entity.workshift.income.WorkerTransactionsReportData;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.network.response.BalanceResponse;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class IncomePresenter extends BasePresenter implements IncomeContract.IPresenter {

    @Inject
    ProfileRepository profileRepository;
    @Inject
    CurrentDriverRepository currentDriverRepository;

    /**
     * Cached by initWorker and null until then. loadBalance updates and saves it.
     */
    private CurrentDriver currentDriver;
    private final IncomeContract.IView view;

    @Override
    public void initWorker() {
        currentDriver = currentDriverRepository.getCurrentDriver();
    }

    @Inject
    public IncomePresenter(IncomeContract.IView view) {
        this.view = view;
    }

    @Override
    public void getWorkerStats() {
        view.showPBarIncome(true);

        // The week runs Monday to Sunday. If today is a Thursday, dateFrom is the Monday three
        // days earlier and dateTo is the Sunday three days later. Locale.US keeps the digits ASCII
        // whatever the device locale.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // With Monday as the first day, setting DAY_OF_WEEK to it moves the calendar to the Monday
        // of the current week.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

        String dateFrom = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, 6);
        String dateTo = sdf.format(calendar.getTime());

        profileRepository.getWorkerStatistics(
                currentDriver,
                dateTo,
                dateFrom,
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

                        // Only network-unreachable errors hide the income row. The progress bar
                        // is stopped and the error message is shown for every failure.
                        if (throwable instanceof UnknownHostException || throwable instanceof NoConnectivityException) {
                            Timber.e("Unable to resolve host of URL: %s on getWorkerStatistics",
                                    "https://driver-api.example:8088/v3/api/");

                            // Null stats make the fragment hide the whole income block.
                            view.showStats(null, currentDriver.getCurrency());
                            view.showPBarIncome(false);
                        } else {
                            throwable.printStackTrace();
                            view.showPBarIncome(false);
                        }
                    }

                    @Override
                    public void onSuccess(WorkerStatistics workerStatistics) {
                        view.showStats(workerStatistics, currentDriver.getCurrency());
                        view.showPBarIncome(false);
                    }
                });
    }

    @Override
    public void loadBalance() {
        // The balance row stays disabled while loading. enableBalance becomes true only in
        // onSuccess.
        view.showPBarBalance(true, false);
        profileRepository.loadBalance(
                currentDriverRepository.getCurrentDriver(),
                currentDriverRepository.getCurrentDriver().getCityId(),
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
                        // Unlike getWorkerStats, a network-unreachable error here shows no
                        // message. The balance block is only hidden.
                        if (throwable instanceof UnknownHostException || throwable instanceof NoConnectivityException) {
                            Timber.e("Unable to resolve host of URL: %s on loadBalance",
                                    "https://driver-api.example:8088/v3/api/");

                            view.updateBalance(null, null);
                            view.showPBarBalance(false, false);
                        } else {
                            throwable.printStackTrace();
                            view.showError(ErrorUtils.getErrorDescription(throwable));
                            view.showPBarBalance(false, false);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        try {
                            // A response of another type throws ClassCastException. The catch
                            // below then turns the spinner off and keeps the row disabled.
                            BalanceResponse balanceRes = (BalanceResponse) baseResponse;
                            currentDriver.setBalance(balanceRes
                                    .getResult()
                                    .getValue());
                            currentDriver.setCurrency(balanceRes
                                    .getResult()
                                    .getCurrency());
                            // save() stores the new balance and currency, and the view then reads
                            // them back from the cached driver.
                            currentDriver.save();

                            view.updateBalance(currentDriver.getBalance(), currentDriver.getCurrency());
                            // The row is enabled only when a profile exists and its
                            // allowRefillBalanceByBankCard equals 1.
                            view.showPBarBalance(false, profileRepository.getProfile(currentDriver) != null
                                    && profileRepository.getProfile(currentDriver).getAllowRefillBalanceByBankCard() == 1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            view.showPBarBalance(false, false);
                        }
                    }
                });
    }

    @Override
    public void getTransactionsToday(Activity activity) {
        view.showPBarTransactions(true);

        // Today's date, formatted as yyyy-MM-dd, is passed for both date arguments of the
        // transactions request.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);

        String dName = sdf.format(calendar.getTime());
        profileRepository.getWorkerTransactions(
                currentDriver,
                dName, 0,
                dName,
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
                        if (throwable instanceof UnknownHostException || throwable instanceof NoConnectivityException) {
                            Timber.e("Unable to resolve host of URL: %s on getWorkerTransactions",
                                    "https://driver-api.example:8088/v3/api/");

                            view.showTransactionCount(null);
                            view.showPBarTransactions(false);
                        } else {
                            throwable.printStackTrace();
                            view.showError(ErrorUtils.getErrorDescription(throwable));
                            view.showPBarTransactions(false);
                        }
                    }

                    @Override
                    public void onSuccess(WorkerTransactionsReportData workerTransactionsReportData) {
                        // The total is passed as a string, and the fragment appends the orders
                        // label to it.
                        view.showTransactionCount(String.valueOf(workerTransactionsReportData.getTotal()));
                        view.showPBarTransactions(false);
                    }
                });
    }
}
