/*
 * Declares the two halves of the active-order screen: IView lists what a presenter may ask the
 * screen to show or launch, and IPresenter lists what the screen may ask of its presenter. Every
 * IView method returns void, so data only flows out to the screen. The presenter side also has a
 * few getters that return the current state directly.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder;

import android.app.Activity;

import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.events.taximeter.SummaryTaximeterEvent;

import java.util.List;

public interface ActiveOrderContract {

    /**
     * Most values reach the screen already formatted: time and distance arrive as Strings, while
     * price arrives as a double and the pause time as a long.
     */
    interface IView {

        void speak(Profile profile, String price);

        void beginCall(String mPhone);

        /**
         * Navigation launchers come in two shapes. Some take the whole point list, and others take
         * a single latitude and longitude, so for those the caller must pick the target point
         * first.
         */
        void clickYandexNavi(List<Point> points);

        void clickYandexMaps(List<Point> points);

        void clickTwoGisNavi(double latitude, double longitude);

        void clickGoogleNavi(List<Point> points);

        void clickWazeNavi(double latitude, double longitude);

        void clickMapsMeNavi(double latitude, double longitude);

        void changeStageOrder(int stage);

        void changeStageOrderInTaximeter(int stage);

        void changeButtonState(int servingState);

        void showAddresses(List<Point> pointList, boolean addrVisibility, int orderStage);

        void showPayment(String payment);

        void showTime(int titleRes, String time, int timeColor);

        void showTimeAll(String timeAll);

        void showTimeWait(String time);

        void showPrice(double price);

        void showCurrency(String currency);

        void showCall(boolean b);

        void showCancel(boolean b);

        void showStop(boolean b);

        void showPause(boolean b);

        void showOrderInfo(int stage, String orderId);

        void showDisAll(String formatDis);

        void hidePrice(boolean b);

        void closeOrder();

        void showProgressDialog(boolean b);

        void showNetworkError(int messageRes);

        void hidePriceAndAddress(boolean hidePriceAndAddress);

        void rePushEvent();

        void finishOrder();

        void clickInteractiveMap(String orderId, int stage);

        void showTimePause(long oldTimeOfPause);

        void showSnackbar(int messageRes);
    }

    /**
     * startTaximeter and callClient take an Activity parameter, so a caller needs one in hand to
     * invoke them.
     */
    interface IPresenter {

        void getIntervalCost(boolean finish, String uuid);

        void startTaximeter(Activity activity);

        void getOrderInfo();

        void handlePolygonOptions(int stage, String polygon);

        void cancelOrder();

        /**
         * The prepare methods that take a SummaryTaximeterEvent work from a taximeter summary;
         * prepareSpeaking is the only prepare method with no argument.
         */
        void prepareTimeAll(SummaryTaximeterEvent sumEvent);

        void prepareTimeWait(SummaryTaximeterEvent sumEvent);

        void prepareTimeToClient(SummaryTaximeterEvent sumEvent);

        void prepareDisAll(SummaryTaximeterEvent sumEvent);

        void prepareTimeWaitClient(SummaryTaximeterEvent sumEvent);

        void prepareSpeaking();

        void preparePauseTime(SummaryTaximeterEvent sumEvent);

        Profile getProfile();

        void changePaymentType(String changedPaymentType);

        void onClickBtnStep(String uuid, int stage);

        void getAddresses();

        boolean checkAddressVisibility(int currentOrderStage);

        void onClickNavi(int currentPoint);

        void onClickCancel(String uuid);

        double getFinesCost();

        Order getOrder();

        void updateBeginTimeWait();

        void callClient(Activity activity);

        void updateOrderFromDB();
    }
}
