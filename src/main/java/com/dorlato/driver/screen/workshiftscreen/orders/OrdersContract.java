/*
 * Pairs the orders screen view, which is told whether order creation is allowed, with its
 * presenter.
 */
package com.dorlato.driver.screen.workshiftscreen.orders;

public interface OrdersContract {
    interface IView {

        void allowCreateOrder(boolean allow);

    }

    interface IPresenter {
        void initCurrentDriver();

    }

}
