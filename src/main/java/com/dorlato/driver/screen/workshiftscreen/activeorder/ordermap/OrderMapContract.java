/*
 * Pairs two interfaces for a map screen: the presenter's loadData and getRoute drive it, and the
 * view receives coordinates as strings, point lists, route info with its points, and a progress
 * toggle.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap;

import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.RouteInfo;

import java.util.List;

public class OrderMapContract {
    public interface IView {
        void showDefaultData(String lat, String lon);

        void showAddresses(List<Point> list);

        void sendRouteList(List<RouteInfo> routeList, List<Point> addressList);

        void showProgressDialog(boolean show);
    }

    public interface IPresenter {
        void loadData();

        void getRoute();
    }
}
