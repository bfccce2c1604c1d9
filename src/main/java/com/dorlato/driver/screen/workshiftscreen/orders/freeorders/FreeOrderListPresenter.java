/*
 * Loads the open-queue orders for the current driver, adds each order's distance from the worker's
 * location, sorts them nearest first and hands them to the view. initCurrentDriver caches the
 * driver, and both getProfile and loadFreeOrderList read that cached value, so it must be called
 * first. The repositories arrive by field injection after the constructor returns, so the
 * constructor cannot use them.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.freeorders;

import android.app.Activity;

import com.dorlato.driver.App;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.list.freeorders.FreeOrder;
import com.dorlato.driver.data.entity.order.list.freeorders.FreeOrderListResponse;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.UiUtils;

import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class FreeOrderListPresenter extends BasePresenter implements FreeOrderListContract.IPresenter {

    private final FreeOrderListContract.IView view;

    @Inject OrderRepository orderRepository;
    @Inject ProfileRepository profileRepository;
    @Inject CurrentDriverRepository currentDriverRepository;

    /**
     * Stays null until initCurrentDriver runs and is not refreshed afterwards, so a change of
     * driver is seen only after another initCurrentDriver call.
     */
    private CurrentDriver currentDriver;

    @Inject
    FreeOrderListPresenter(FreeOrderListContract.IView view) {
        this.view = view;
    }

    @Override
    public void initCurrentDriver(){
        currentDriver = currentDriverRepository.getCurrentDriver();
    }


    @Override
    public Profile getProfile() {
        return profileRepository.getProfile(currentDriver);
    }

    @Override
    public void loadFreeOrderList(Activity activity) {
        // A new listener is created on each call, so overlapping loads each deliver their own
        // result to the view.
        RequestCallbackListener openOrderListListener = new RequestCallbackListener() {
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
                // Missing connectivity or an unresolvable host only logs a short message, and any
                // other error prints its stack trace. Neither path passes a list to the view.
                if (throwable instanceof UnknownHostException || throwable instanceof NoConnectivityException){
                    Timber.e("Unable to resolve host of URL: %s on getFreeOrderList", "https://api.example:8088/v3/api/");
                } else {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The response must be a FreeOrderListResponse, because any other type throws
                // ClassCastException before the view is touched.
                List<FreeOrder> freeOrderList = ((FreeOrderListResponse) response).getResult().getOrdersOpenList();
                try { //Получние растояния до заказа
                    for (FreeOrder item : freeOrderList) {
                        // Parses the pickup coordinates, measures the rounded distance to the
                        // worker's location and stores it as text. A missing or unparsable
                        // coordinate throws, and the items after it keep no new distance.
                        item.setDisToOrder(String.valueOf(UiUtils.getDistanceRound(Double.parseDouble(item.getOrderFrom().getLat()), Double.parseDouble(item.getOrderFrom().getLon()), App.Companion.getWorkerLocation()))); //Из ВОРКЕРА
                    }
                    // Parses the texts back to numbers so that "9.5" sorts before "12.0", an order
                    // that plain string comparison would reverse. The result is nearest first.
                    Collections.sort(freeOrderList, (item1, item2) -> Double.valueOf(item1.getDisToOrder()).compareTo(Double.valueOf(item2.getDisToOrder())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.showFreeOrderList(freeOrderList);
            }
        };

        // currentDriver is still null here if initCurrentDriver was never called.
        orderRepository.getFreeOrderList(activity, currentDriver, openOrderListListener);
    }
}
