/*
 * Fetches the driver's pre-orders through the order repository and hands the view one merged list.
 * initCurrentDriver must run first, because each load passes the cached driver along. The
 * repository callback shows the view's progress indicator in onPreExecute and hides it in
 * onPostExecute, and logs failures without touching the list. On success it marks the reserved
 * orders before appending the open ones, and refresh just repeats the load.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders;

import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.list.preorders.PreOrder;
import com.dorlato.driver.data.entity.order.list.preorders.PreOrderListResponse;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class PreOrderListPresenter extends BasePresenter implements PreOrderListContract.IPresenter {

    private final PreOrderListContract.IView view;

    @Inject OrderRepository orderRepository;
    @Inject CurrentDriverRepository currentDriverRepository;

    /**
     * Set by initCurrentDriver; it stays null until then and is not re-read on later loads.
     */
    private CurrentDriver currentDriver;

    @Inject
    public PreOrderListPresenter(PreOrderListContract.IView view) {
        this.view = view;
    }

    @Override
    public void initCurrentDriver() {
        currentDriver = currentDriverRepository.getCurrentDriver();
    }

    @Override
    public void loadPreOrderList() {
        orderRepository.getPreOrderList(currentDriver, new RequestCallbackListener() {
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
                // A connectivity failure logs a short line, and any other error prints its stack
                // trace. Neither reaches the view, so the list keeps its old contents.
                if(throwable instanceof UnknownHostException || throwable instanceof NoConnectivityException) {
                    Timber.e("Unable to resolve host of URL: %s on getPreOrderList", "https://api.driver.example:8088/v3/api/");
                } else {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The cast assumes the repository hands this callback a PreOrderListResponse.
                PreOrderListResponse.PreOrders preOrders = ((PreOrderListResponse) response).getResult();
                List<PreOrder> allPreOrders = new ArrayList<>();
                // A null result still reaches the view as an empty list and clears it. For
                // example, two reserved and three open orders give five items, with the first two
                // flagged reserved before the view sorts them.
                if(preOrders != null) {
                    for (PreOrder preOrder : preOrders.getOrdersPreList()) {
                        // This flag later decides the offer code and order type in the fragment's
                        // eventSelected.
                        preOrder.setReserved(true);
                        allPreOrders.add(preOrder);
                    }
                    allPreOrders.addAll(preOrders.getOrdersOpenList());
                }
                view.showFreeOrderList(allPreOrders);
            }
        });
    }

    @Override
    public void onRefresh() {
        loadPreOrderList();
    }
}
