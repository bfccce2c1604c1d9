package com.dorlato.driver.screen.workshiftscreen.orders.freeorders;

import android.app.Activity;

import com.dorlato.driver.data.entity.order.list.freeorders.FreeOrder;
import com.dorlato.driver.data.entity.profile.Profile;

import java.util.List;

/**
 * Splits the shared-queue order screen into view and presenter roles.
 */
public interface FreeOrderListContract {

    interface IView {

        /**
         * Показать или скрыть ProgressDialog
         *
         * @param show - показать/скрыть (true/false)
         */
        void showProgressDialog(boolean show);

        /**
         * Показать список заказов в общей очереди
         */
        void showFreeOrderList(List<FreeOrder> list);
    }

    interface IPresenter {

        /**
         * Must be called before getProfile and loadFreeOrderList, which both read the driver it
         * stores.
         */
        void initCurrentDriver();


        Profile getProfile();

        /**
         * Загрузить и показать список заказов в общей очереди
         */
        void loadFreeOrderList(Activity activity);
    }
}
