/*
 * Pairs the own-orders view and presenter. loadOwnOrderList uses the driver read by
 * initCurrentDriver, so the two must be called in that order. The presenter then pushes progress
 * state and the resulting OwnOrder list back to the view.
 */
package com.dorlato.driver.screen.workscreen.ownorders;

import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrder;

import java.util.List;

public interface OrdersWorkContract {

    interface IView {
        void showProgressDialog(boolean needShow);

        void showOwnOrderList(List<OwnOrder> ownOrderList);
    }


    interface IPresenter {
        void initCurrentDriver();

        void loadOwnOrderList();

        void onRefresh();
    }
}
