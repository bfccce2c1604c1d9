/*
 * Loads the driver's own orders for OrdersWorkFragment. initCurrentDriver stores the current
 * driver in a field. loadOwnOrderList passes that driver to OrderRepository with a callback that
 * toggles the progress indicator and, on success, merges the response's active, assigned and
 * pre-order lists into one list for the view. onRefresh simply repeats the load.
 */
package com.dorlato.driver.screen.workscreen.ownorders;

import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrder;
import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrderListResponse;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrdersWorkPresenter extends BasePresenter implements OrdersWorkContract.IPresenter {
    private final OrdersWorkContract.IView view;

    @Inject CurrentDriverRepository currentDriverRepository;
    @Inject OrderRepository orderRepository;

    /**
     * Null until initCurrentDriver runs. loadOwnOrderList passes whatever this field holds, so
     * calling it first sends null to the repository.
     */
    private CurrentDriver currentDriver;

    @Inject
    OrdersWorkPresenter(OrdersWorkContract.IView view) {
        this.view = view;
    }

    @Override
    public void initCurrentDriver() {
        currentDriver = currentDriverRepository.getCurrentDriver();
    }

    @Override
    public void loadOwnOrderList() {
        orderRepository.getOwnOrderList(currentDriver, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Expects the repository to hand this callback an OwnOrderListResponse; any other
                // BaseResponse subtype throws ClassCastException.
                OwnOrderListResponse ownOrderListResponse = (OwnOrderListResponse) response;
                OwnOrderListResponse.OwnOrders ownOrders = ownOrderListResponse.getResult();

                // Orders are tagged with their group and appended in a fixed order: active, then
                // assigned, then pre-orders. For example, 1 active and 2 assigned orders give a
                // list of 3 with types active, assigned, assigned. A null result yields an empty
                // list, which the view shows as the empty state.
                List<OwnOrder> ownOrderList = new ArrayList<>();

                if (ownOrders != null) {

                    // Each group list is read without a null check, so the response must supply
                    // all three lists, even when they are empty.
                    if (ownOrders.getActiveOrders().size() > 0) {
                        for (OwnOrder order : ownOrders.getActiveOrders()) {
                            order.setType("active");
                            ownOrderList.add(order);
                        }
                    }

                    if (ownOrders.getAssignedOrders().size() > 0) {
                        for (OwnOrder order : ownOrders.getAssignedOrders()) {
                            order.setType("assigned");
                            ownOrderList.add(order);
                        }
                    }

                    if (ownOrders.getAssignedPreOrders().size() > 0) {
                        for (OwnOrder order : ownOrders.getAssignedPreOrders()) {
                            order.setType("pre");
                            ownOrderList.add(order);
                        }
                    }
                }

                view.showOwnOrderList(ownOrderList);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void onRefresh() {
        this.loadOwnOrderList();
    }
}
