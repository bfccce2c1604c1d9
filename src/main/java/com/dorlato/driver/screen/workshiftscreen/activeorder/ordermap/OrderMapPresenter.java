/*
 * Presenter for the order map. loadData reads the current driver, their city and the current order
 * from repositories, centers the view on the city and, if there is an order, calls getRoute.
 * getRoute shows the stored addresses at once, then requests the order by id and hands its route
 * and the addresses to sendRouteList. onError, onPreExecute and onPostExecute do nothing, so a
 * failed request leaves the markers without a route.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.profile.City;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class OrderMapPresenter extends BasePresenter implements OrderMapContract.IPresenter {
    private final OrderMapContract.IView view;
    /**
     * Set by loadData and reused by getRoute for the request.
     */
    private CurrentDriver currentDriver;
    /**
     * Set by loadData; getRoute, also called from the fragment on order updates, reads it.
     */
    private Order order;

    @Inject
    CurrentDriverRepository currentDriverRepository;
    @Inject
    OrderRepository orderRepository;
    @Inject
    ProfileRepository profileRepository;

    @Inject
    public OrderMapPresenter(OrderMapContract.IView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // The driver and their city are used without null checks.
        currentDriver = currentDriverRepository.getCurrentDriver();
        City city = profileRepository.getCity(currentDriver.getCityId());
        view.showDefaultData(city.getLat(), city.getLon());
        order = orderRepository.getCurrentOrder(currentDriver);
        if (order != null)
            getRoute();
    }

    @Override
    public void getRoute() {
        List<Point> addressList = orderRepository.getAddresses(order);
        // An empty address list leaves existing markers in place instead of clearing them.
        if (!addressList.isEmpty())
            view.showAddresses(addressList);
        // The route comes from the freshly fetched order, while the addresses are read again from
        // the stored order.
        orderRepository.getOrderForId(currentDriver, 1, order.getOrderId(), new RequestCallbackListener() {
            @Override
            public void onSuccess(Order currentOrder) {
                view.sendRouteList(currentOrder.getRouteInfo(),orderRepository.getAddresses(order));
            }
            @Override
            public void onError(Throwable e) {}

            @Override
            public void onPostExecute() {}

            @Override
            public void onPreExecute(Disposable d) {}
        });
    }
}
