/*
 * Defines the two roles of the own-order list: the presenter loads and refreshes orders and routes
 * a chosen one, and the view shows the list, the spinner, the offer screen or the taximeter.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.ownorders;

import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrder;

import java.util.List;

public interface OwnOrderListContract {

    interface IView{
        void showOwnOrderList(List<OwnOrder> orders);
        void showProgressDialog(boolean show);
        void startOrderOffer(String orderId, String typeOrder);
        void startTaximeter(int tag);
    }

    interface IPresenter {
        void initCurrentDriver();
        void loadOwnOrderList();
        void onRefresh();
        void checkOrder(String orderId, String typeOrder);
    }

}
