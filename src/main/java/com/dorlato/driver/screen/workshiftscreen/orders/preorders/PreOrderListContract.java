/*
 * Declares the view and presenter pair for the pre-order list: the presenter loads or refreshes
 * orders, and the view shows them and a progress indicator.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders;

import com.dorlato.driver.data.entity.order.list.preorders.PreOrder;

import java.util.List;

public interface PreOrderListContract {
    interface IView{

        void showFreeOrderList(List<PreOrder> freeOrderList);

        void showProgressDialog(boolean isShow);
    }

    interface IPresenter{

        void initCurrentDriver();

        void loadPreOrderList();

        void onRefresh();
    }
}
