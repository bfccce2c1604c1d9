/*
 * Fetches page content for the info screen and pushes it to the view. initCurrentDriver caches the
 * current driver, and both fetches then pass it to their repository together with a callback. The
 * callback toggles the view's progress dialog around the request, hands the returned string to
 * showPage and reports failures by posting a ShowSnackbarEvent on the default EventBus.
 */
package com.dorlato.driver.screen.workscreen.browser;

import android.content.Context;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.events.ShowSnackbarEvent;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class InfoPresenter extends BasePresenter implements InfoContract.IPresenter {

    private final InfoContract.IView view;

    @Inject
    CurrentDriverRepository currentDriverRepository;

    @Inject
    OrderRepository orderRepository;

    @Inject
    ProfileRepository profileRepository;

    /**
     * Null until initCurrentDriver runs; the fetch methods pass it on as is.
     */
    private CurrentDriver currentDriver;

    @Inject
    public InfoPresenter(InfoContract.IView view) {
        this.view = view;
    }

    @Override
    public void initCurrentDriver(Context context) {
        // Stores whatever the repository returns at this moment, and later fetches reuse it until
        // this method is called again.
        currentDriver = currentDriverRepository.getCurrentDriver();
    }

    @Override
    public void getConfidentialPageUrl() {
        profileRepository.getConfidentialPageUrl(currentDriver, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                // onPreExecute and onPostExecute bracket the request, so the dialog is shown
                // before the request starts and hidden when it finishes.
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onSuccess(String s) {
                view.showPage(s);
            }

            @Override
            public void onError(Throwable e) {
                // Only ResponseError failures raise a snackbar here, and any other throwable ends
                // the request with no message. The transport contract fetch, by contrast, reports
                // every error.
                if (e instanceof ResponseError) {
                    EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription("")));
                }
            }
        });
    }

    @Override
    public void getTransportContractUrl(String orderId) {
        orderRepository.getTransportContract(currentDriver, orderId, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onSuccess(String url) {
                view.showPage(url);
            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription("")));
            }
        });
    }

}
