/*
 * Loads the driver's own orders through OrderRepository, passes them to the view, and decides
 * where a tapped active order leads. initCurrentDriver must run before loadOwnOrderList, because
 * the cached currentDriver is passed to the request. The success callback merges the response's
 * active, assigned and pre-order lists into one list, tags each order with its group, and hands
 * the view a list even when it is empty. checkOrder reads the order from the local database and
 * routes it by stage.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.ownorders;

import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrder;
import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrderListResponse;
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

public class OwnOrderListPresenter extends BasePresenter implements OwnOrderListContract.IPresenter {

    @Inject
    CurrentDriverRepository currentDriverRepository;

    @Inject
    OrderRepository orderRepository;

    private final OwnOrderListContract.IView view;

    /**
     * Set only by initCurrentDriver and null until then.
     */
    private CurrentDriver currentDriver;

    @Inject
    OwnOrderListPresenter(OwnOrderListContract.IView view) {
        this.view = view;
    }

    //инициализация водителя
    @Override
    public void initCurrentDriver() {
        currentDriver = currentDriverRepository.getCurrentDriver();
    }

    //метод запроса активных заказов проверка на pre заказы
    @Override
    public void loadOwnOrderList() {
        orderRepository.getOwnOrderList(currentDriver, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                // The progress callbacks wrap the request, so the spinner follows it.
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable throwable) {
                // Connectivity and host-resolution failures log one fixed message, and other
                // errors print a stack trace; neither branch calls showOwnOrderList, so the view
                // keeps its previous list.
                if (throwable instanceof UnknownHostException || throwable instanceof NoConnectivityException) {
                    Timber.e("Unable to resolve host of URL: %s on getOwnOrderList", "https://api.example:8088/v3/api/");
                } else {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The cast requires the repository to pass an OwnOrderListResponse here; a null
                // result still sends an empty list to the view.
                final OwnOrderListResponse.OwnOrders result = ((OwnOrderListResponse) response).getResult();
                List<OwnOrder> ownOrder = new ArrayList<>();

                if (result != null) {
                    // Each group list must be non-null because size() is called on it; the tags
                    // set here are the values the fragment's eventSelected compares against
                    // "active".
                    if (result.getActiveOrders().size() > 0) {
                        for (OwnOrder order : result.getActiveOrders()) {
                            order.setType("active");
                            ownOrder.add(order);
                        }
                    }
                    if (result.getAssignedOrders().size() > 0) {
                        for (OwnOrder order : result.getAssignedOrders()) {
                            order.setType("assigned");
                            ownOrder.add(order);
                        }
                    }
                    if (result.getAssignedPreOrders().size() > 0) {
                        for (OwnOrder order : result.getAssignedPreOrders()) {
                            order.setType("pre");
                            ownOrder.add(order);
                        }
                    }
                }
                view.showOwnOrderList(ownOrder);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh is a new load with the same cached driver.
        loadOwnOrderList();
    }

    @Override
    public void checkOrder(String orderId, String typeOrder) {
        final Order order = orderRepository.getOrderFromDB(orderId);
        // An order with no local copy, or one at stage 5, opens the offer screen; any other stage,
        // for example 3, opens the taximeter at that stage.
        if (order == null || order.getStage() == 5) {
            view.startOrderOffer(orderId, typeOrder);
        } else{
            view.startTaximeter(order.getStage());
        }
    }

}
