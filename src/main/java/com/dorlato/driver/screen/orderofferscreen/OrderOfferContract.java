/*
 * Declares the two sides of the order offer screen: IView lists what the presenter can ask the
 * screen to display or do, and IPresenter lists the actions the screen forwards to the presenter.
 */
package com.dorlato.driver.screen.orderofferscreen;

import android.app.Activity;

import com.dorlato.driver.data.entity.base.IHasId;
import com.dorlato.driver.data.entity.order.Options;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.RouteInfo;
import com.dorlato.driver.data.entity.order.Status;
import com.dorlato.driver.data.entity.order.delivery.Cart;
import com.dorlato.driver.data.entity.profile.Profile;

import java.util.List;

public interface OrderOfferContract {

    /**
     * Only getTypeOrder returns a value; every other method is a one-way command to the screen.
     */
    interface IView {

        void showProgressDialog(boolean needShow);

        void showAddresses(List<Point> points);

        /**
         * forCopy is a boxed Boolean, so it may be null, and an implementation that unboxes it
         * would throw NullPointerException.
         */
        void showPhone(String phone, Boolean forCopy);

        void closeOffer();

        /**
         * back is overloaded by message text (String) and by message string resource (int). A
         * literal null argument can only match the String form.
         */
        void back(String message);

        /**
         * Shares its name with back(String); a call passing an int resolves to this form.
         */
        void back(int messageRes);

        void onStartCalling(String phone);

        void showControlButtons(Profile profile, Status status, String id);

        void showTime(String time);

        void showClient(String client);

        void beginOrder(Profile profile, String id);

        void showOptions(List<Options> options);

        void showAddress(Point point);

        /**
         * isFix is an int rather than a boolean, while cost, time and distance are passed as
         * strings.
         */
        void showSummaryCost(int isFix, String summaryCost, String summaryTime, String summaryDistance);

        void initSettings(String typeOrder);

        void showTariffAndPayType(List<IHasId> param);

        void showComment(String comment);

        void sendRouteList(List<RouteInfo> routeInfo, List<Point> points);

        void showDistance(double lat, double lon);

        void showCart(Cart cart);

        void showError(int code);

        void showOrderDate(String s);

        void setTimeToClient(List<Integer> time);

        int getTypeOrder();

        void showTimer(int second);

        void showClientRating(float rating);

        void showSnackbar(int code);

        void showOrderLoading(boolean b);

        void showCustomProgressDialog(boolean b, String message);
    }

    /**
     * The screen hands the presenter an Activity through init, while the presenter's constructor
     * takes an IView, as the factory in this package shows.
     */
    interface IPresenter {

        void init(Activity activity);

        void saveOrder();

        void loadOrderForId(String orderId, int typeOrder);

        /**
         * Create and reserve carry a timeToClient value and cancel does not; all three identify
         * the order by id, status code and uuid.
         */
        void onCreateOrder(String orderId, String statusCode, String uuid, int timeToClient);

        void onReserveOrder(String orderId, String statusCode, String uuid, int timeToClient);

        void onCancelOrder(String orderId, String statusCode, String uuid);

        void onDestroyView();

        void callClient();
    }
}
