/*
 * Runs the two server calls of the card-binding flow and reports each outcome to the view.
 * createBankCard reads the current driver, asks the profile repository for a page URL and order
 * id, and passes the URL on; checkBankCard later sends that same driver and order id to confirm
 * the card. Both show a progress dialog around the request and log network failures by host
 * instead of printing the stack trace.
 */
package com.dorlato.driver.screen.income.cardscreen.webview;

import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.cards.CreateBankCardResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

import javax.inject.Inject;

import timber.log.Timber;

public class WebViewPresenter extends BasePresenter implements WebViewContract.IPresenter {

    private final WebViewContract.IView view;

    @Inject
    ProfileRepository profileRepository;
    @Inject
    CurrentDriverRepository currentDriverRepository;
    /**
     * Set by createBankCard and reused by checkBankCard, so the check must come after the create
     * call; it is null before that.
     */
    private CurrentDriver currentDriver;
    /**
     * Replaced only when createBankCard succeeds.
     */
    private String orderId = "";


    @Inject
    public WebViewPresenter(WebViewContract.IView view) {
        this.view = view;
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public void createBankCard() {
        currentDriver = currentDriverRepository.getCurrentDriver();
        profileRepository.createBankCard(currentDriver, new RequestCallbackListener() {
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
                // Any failure sends an empty URL with false, which makes the activity cancel and
                // close.
                view.showWebView("", false);
                if (throwable instanceof UnknownHostException || throwable instanceof NoConnectivityException)
                    Timber.e("Unable to resolve host of URL: %s on createBankCard", "https://da2.taxi-api.example:8088/v3/api/");
                else
                    throwable.printStackTrace();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The cast requires the repository to answer createBankCard with a
                // CreateBankCardResponse; any other type throws ClassCastException.
                CreateBankCardResponse createBankCardResponse = (CreateBankCardResponse) response;
                orderId = createBankCardResponse.getResult().getOrderId();
                view.showWebView(createBankCardResponse.getResult().getUrl(), true);
            }
        });
    }

    @Override
    public void checkBankCard() {
        profileRepository.checkBankCard(currentDriver, orderId, new RequestCallbackListener() {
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
                // The view is told false on any error, so it closes with RESULT_CANCELED.
                view.checkedBankCard(false);
                if (throwable instanceof UnknownHostException || throwable instanceof NoConnectivityException)
                    Timber.e("Unable to resolve host of URL: %s on checkBankCard", "https://da2.taxi-api.example:8088/v3/api/");
                else
                    throwable.printStackTrace();
            }

            @Override
            public void onSuccess() {
                // Success carries no body; only the callback itself signals that the card was
                // accepted.
                view.checkedBankCard(true);
            }
        });
    }
}
