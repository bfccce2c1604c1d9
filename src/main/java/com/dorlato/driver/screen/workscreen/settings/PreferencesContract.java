/*
 * Defines the two sides of the settings screen: IPresenter holds the setting logic and IView lets
 * the presenter drive the screen. Presenter methods that return nothing, such as getPaymentType
 * and prepareReport, can only hand their results back through the IView callbacks, such as
 * showPaymentType and sendReport.
 */
package com.dorlato.driver.screen.workscreen.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorlato.driver.data.entity.order.Order;

import java.util.ArrayList;

public interface PreferencesContract {

    interface IPresenter {
        void initCurrentDriver(Activity activity);

        void onSelectedLanguage(int langNum);

        void onSelectedTheme(int themeNum);

        void onSelectedNavi(int naviNum);

        int getTheme();

        int getLanguage();

        int getNavi();

        /**
         * Takes no argument, so the presenter decides the new state and reports it through
         * IView.checkedStartNavi.
         */
        void changeStartNavi();

        void changeForcedVolume();

        void updateSounds();

        void prepareReport(Context context);

        /**
         * The fragment reverses the returned list in place before showing it.
         */
        ArrayList<Order> getOrders();

        void uploadRoute(Activity activity, Order order);

        void getPaymentType();

        void setPaymentType(String payment_type, Activity activity);

        void changeFloatingWindow();
    }

    interface IView {
        void showPaymentSetting(boolean show);

        void checkedStartNavi(boolean checked);

        void checkedForcedVolume(boolean checked);

        void sendReport(Intent intent);

        void showPolicy(boolean enabled);

        void showProgressDialog(boolean show);

        void showSnackbar(String message);

        void refreshRouteList();

        void showPaymentType(String paymentType);
    }
}
