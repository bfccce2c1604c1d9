/*
 * Presents a driver's withdrawal screen: it reads the current driver from its repository, shows
 * the balance, and runs three repository requests (withdrawal list, withdrawal, balance refresh)
 * whose callbacks push results or error messages to the view. The cached currentDriver is shared
 * by all three requests and is set only by initCurrentDriver, so that method must run before the
 * others, which otherwise pass a null driver. Only loadBalance writes back into the driver, saving
 * it and broadcasting the new balance on the default EventBus.
 */
package com.dorlato.driver.screen.income.withdraw;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.Balance;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.workshift.WithdrawResponse;
import com.dorlato.driver.data.entity.workshift.WithdrawResult;
import com.dorlato.driver.data.events.WorkerDataUpdateEvent;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.network.response.BalanceResponse;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class WithdrawPresenter extends BasePresenter implements WithdrawContract.IPresenter {

    @Inject
    WorkShiftRepository workShiftRepository;
    @Inject
    ProfileRepository profileRepository;
    @Inject
    CurrentDriverRepository currentDriverRepository;

    /**
     * Set by initCurrentDriver; loadBalance mutates and saves this same object, so later
     * showBalance calls read the refreshed values.
     */
    private CurrentDriver currentDriver;

    private final WithdrawContract.IView view;

    @Inject
    WithdrawPresenter(WithdrawContract.IView view) {
        super();
        this.view = view;
    }

    @Override
    public CurrentDriver initCurrentDriver() {
        // The returned object is the same one this presenter later updates in loadBalance.
        currentDriver = currentDriverRepository.getCurrentDriver();
        view.showBalance(currentDriver.getBalance(), currentDriver.getCurrency());
        return currentDriver;
    }

    @Override
    public void getWithdrawList() {
        // The pre and post hooks are empty, so unlike withdraw and loadBalance this request shows
        // no progress dialog.
        workShiftRepository.withdrawList(currentDriver, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
            }

            @Override
            public void onPostExecute() {
            }

            @Override
            public void onError(Throwable e) {
                // Server errors carry an info payload that ErrorUtils turns into text; lost
                // connectivity gets the fixed network message; any other throwable falls back to
                // whatever ErrorUtils returns for an empty key.
                if (e instanceof com.dorlato.driver.data.network.ResponseError) {
                    ResponseError error = (ResponseError) e;
                    view.showError(ErrorUtils.getErrorDescription(error.getInfo()));
                } else if (e instanceof NoConnectivityException) {
                    view.showError(R.string.error_network);
                } else {
                    view.showError(ErrorUtils.getErrorDescription(""));
                }
                // Logging is separate from the message choice: host-resolution failures and lost
                // connectivity get a one-line Timber error naming the request, and every other
                // throwable prints its stack trace.
                if (e instanceof java.net.UnknownHostException || e instanceof NoConnectivityException) {
                    Timber.e("Unable to resolve host of URL: %s on getWithdrawList", "https://api.example:8088/v3/api/");
                } else {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError(Throwable e) {
                view.showError(ErrorUtils.getJavaErrorDescription(e));
                if (e instanceof java.net.UnknownHostException || e instanceof NoConnectivityException) {
                    Timber.e("Unable to resolve host of URL: %s on getWithdrawList", "https://api.example:8088/v3/api/");
                } else {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(List<Object> data) {
                // Copies the callback's list into a fresh ArrayList before handing it to the view,
                // so the view holds its own list rather than the one the repository passed in.
                ArrayList list = new ArrayList<>();
                list.addAll(data);
                view.showWithdrawList(list);
            }
        });
    }

    @Override
    public void withdraw(String value) {
        workShiftRepository.withdraw(currentDriver, value, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                // The dialog shown here is hidden again in onPostExecute.
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof com.dorlato.driver.data.network.ResponseError) {
                    ResponseError error = (ResponseError) e;
                    view.showError(ErrorUtils.getErrorDescription(error.getInfo()));
                } else if (e instanceof NoConnectivityException) {
                    view.showError(R.string.error_network);
                } else {
                    view.showError(ErrorUtils.getErrorDescription(""));
                }
                if (e instanceof java.net.UnknownHostException || e instanceof NoConnectivityException) {
                    Timber.e("Unable to resolve host of URL: %s on withdraw", "https://api.example:8088/v3/api/");
                } else {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError(Throwable e) {
                view.showError(ErrorUtils.getJavaErrorDescription(e));
            }

            @Override
            public void onSuccess(BaseResponse response) {
                WithdrawResult result = ((WithdrawResponse) response).getResult();
                // The result's success code is compared with 1, so 1 reports success and any other
                // value, for example 0, reports failure; the limit is passed either way.
                view.showSuccessWithdraw(result.getSuccess() == 1, result.getLimit());
            }
        });
    }

    @Override
    public void loadBalance() {
        profileRepository.loadBalance(currentDriver, currentDriver.getCityId(), new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other two requests, the throwable itself is handed to ErrorUtils
                // rather than being split by type first.
                view.showError(ErrorUtils.getErrorDescription(e));
                if (e instanceof java.net.UnknownHostException || e instanceof NoConnectivityException) {
                    Timber.e("Unable to resolve host of URL: %s on loadBalance", "https://api.example:8088/v3/api/");
                } else {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError(Throwable e) {
                view.showError(ErrorUtils.getJavaErrorDescription(e));
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Any exception in this block, for example a failed cast or a null balance, is
                // printed and swallowed, so the steps after the failing one never run.
                try {
                    Balance balance = ((BalanceResponse) response).getResult();

                    currentDriver.setBalance(balance.getValue());
                    currentDriver.setCurrency(balance.getCurrency());
                    // The driver is updated and save() returns before the view and the event are
                    // told, so listeners see values already stored on the driver.
                    currentDriver.save();

                    view.showBalance(currentDriver.getBalance(), currentDriver.getCurrency());
                    // The balance is posted as a double together with its currency on the default
                    // EventBus, reaching any subscriber outside this screen.
                    EventBus.getDefault().post(new WorkerDataUpdateEvent(balance.getValue().doubleValue(), balance.getCurrency()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
