/*
 * Connects the transactions screen to the repositories. initWorker reads the current driver once.
 * Each getWorkerTransactions call sends that driver together with the dates and page, and passes
 * the callbacks back to the view. On success, the view gets the paging data first and then the
 * rows with the driver's currency. On failure, the view gets an error resource id, and the error
 * is logged.
 */
package com.dorlato.driver.screen.income.transactions;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.workshift.income.WorkerTransactionsReportData;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

import javax.inject.Inject;

import timber.log.Timber;

public class IncomeTransactionsPresenter extends BasePresenter implements
    IncomeTransactionsContract.IPresenter {

  private final IncomeTransactionsContract.IView view;
  /**
   * This is null until initWorker runs. The request and the success callback both read it, so
   * initWorker must be called first.
   */
  private CurrentDriver currentDriver;

  @Inject
  public IncomeTransactionsPresenter(IncomeTransactionsContract.IView view) {
    this.view = view;
  }

  /**
   * Field injection sets the repositories after the constructor runs, so they are not available
   * inside the constructor.
   */
  @Inject
  public ProfileRepository profileRepository;
  @Inject
  public CurrentDriverRepository currentDriverRepository;


  @Override
  public void initWorker() {
    currentDriver = currentDriverRepository.getCurrentDriver();
  }

  /**
   * Passes end before start, which matches the contract's parameter order.
   */
  @Override
  public void getWorkerTransactions(String end, int page, String start) {
    profileRepository.getWorkerTransactions(
        currentDriver,
        end,
        page,
        start,
        new RequestCallbackListener() {
          @Override
          public void onPreExecute(Disposable disposable) {
            view.showProgressDialog(true);
          }

          @Override
          public void onPostExecute() {
            view.showProgressDialog(false);
          }

          // The error is always passed to the view, which then goes back. Connectivity failures
          // log a short message without a stack trace, and other errors print their stack trace.
          @Override
          public void onError(Throwable throwable) {
            view.showError(ErrorUtils.getErrorDescription(throwable));
            if (throwable instanceof UnknownHostException
                || throwable instanceof NoConnectivityException) {
              Timber.e("Unable to resolve host of URL: %s on getWorkerTransactions",
                  "https://api.dispatch.example:8088/v3/api/");
            } else {
              throwable.printStackTrace();
            }
          }

          @Override
          public void onSuccess(WorkerTransactionsReportData data) {
            view.showPage(data);
            view.showTransactionList(data, currentDriver.getCurrency());
          }
        });
  }
}
