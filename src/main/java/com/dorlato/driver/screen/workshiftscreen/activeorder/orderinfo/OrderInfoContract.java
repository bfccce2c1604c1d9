/*
 * Declares both sides of the order-info screen. IView lists what the presenter can show: client,
 * date, cart, addresses, tariff, options, cost, phone, progress and dialogs. IPresenter lists what
 * the view asks for: loading the order and driver, confirming points, calling the client, and
 * changing addresses or cost.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo;

import android.content.Context;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Options;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.delivery.CartItem;

import java.util.ArrayList;
import java.util.List;

public interface OrderInfoContract {

  interface IView {

    void showClientData(String clientName);
    void showOrderDate(String orderDate);
    void showTariffQuantity(String quantityText);
    void showCart(List<CartItem> cartItemList);
    void showAddresses(ArrayList<Point> points);
    void showTariffAndPayType(String tariffName, String payType);
    void showComment(String comment);

    void showEditButtons(String allowEditCost, int allowEditOrder);
    void onPointCodeInputClose(boolean isCodeCorrect);
    void onOrderUpdated();

    void onStartCalling(String phone);
    /**
     * Takes a boxed Boolean, so callers may pass null, which a primitive parameter would not
     * allow.
     */
    void showPhone(String phone, Boolean isVisible);

    void openTransportContract(String orderId);

    void showOptions(List<Options> optionList);

    void showSnackbar(int stringId);

    /**
     * Cost, currency, time and distance arrive as strings, so any formatting or rounding has to
     * happen before this call. Only isFix is numeric.
     */
    void showSummaryCost(int isFix, String cost, String currency, String time, String distance);

    void showProgressDialog(boolean isShow);

    void showAutocompleteDialog(CurrentDriver currentDriver);
  }

  /**
   * Only getOrder and isAddressesVisible return a value. Every other call returns void, so its
   * outcome can only reach the screen through IView methods.
   */
  interface IPresenter {

    Order getOrder();

    void getTransportContractUri();

    void initCurrentOrder();

    void initCurrentDriver(Context context);

    void updateOrderFromDB();

    void confirmOrderPoint(int pointIndex, String confirmationCode);

    void prepareAutocomplete();

    boolean isAddressesVisible();

    void callClient();

    void updateOrder(List<Point> previousAddresses);

    void updateOrderCost(String newOrderCost);
  }
}
