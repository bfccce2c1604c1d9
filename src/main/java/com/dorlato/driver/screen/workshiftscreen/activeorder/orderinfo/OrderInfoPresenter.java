/*
 * Shows one active order to the driver and relays the driver's edits and call requests to the
 * server. initCurrentDriver must run first, because it loads the driver, the last order and the
 * profile, and every other method reads those fields. initCurrentOrder then reads related data
 * from OrderRepository and pushes each piece to the view. The network actions (client callback,
 * route update, cost update) all work the same way: show progress in onPreExecute, hide it in
 * onPostExecute, and turn any error into a snackbar text. Only a successful route update writes
 * back to the local order.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo;

import android.content.Context;
import android.text.TextUtils;

import com.dorlato.driver.BusinessConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.CostData;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.delivery.Cart;
import com.dorlato.driver.data.entity.order.delivery.CartItem;
import com.dorlato.driver.data.entity.order.tariff.ClientTariff;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.network.response.RequestResult;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class OrderInfoPresenter extends BasePresenter implements OrderInfoContract.IPresenter {

  @Inject OrderRepository orderRepository;
  @Inject CurrentDriverRepository currentDriverRepository;
  @Inject ProfileRepository profileRepository;

  private final OrderInfoContract.IView view;
  private Order order;
  private CurrentDriver currentDriver;
  private Profile profile;
  private Cart cart;

  /**
   * Kept only for resolving string resources while building the tariff quantity line.
   */
  private Context context;

  @Inject
  public OrderInfoPresenter(OrderInfoContract.IView view) {
    this.view = view;
  }

  @Override
  public void initCurrentDriver(Context context) {
    // Sets all four fields that later methods dereference without null checks, so call it before
    // initCurrentOrder, callClient or any update.
    this.context = context;
    currentDriver = currentDriverRepository.getCurrentDriver();
    order = orderRepository.getLastOrder(currentDriver);
    profile = profileRepository.getProfile(currentDriver);
  }

  @Override
  public Order getOrder() {
    return order;
  }

  @Override
  public void initCurrentOrder() {
    view.showOrderDate(order.getOrderTime());

    if (orderRepository.getClientByOrder(order) != null) {
      view.showClientData(BusinessConstants.constructName(orderRepository.getClientByOrder(order)));
    }

    // An order type that is null or other than "SHOP" (in any case) gets edit buttons, gated by
    // the profile's two permissions.
    if (order.getOrderType() == null || !order.getOrderType().equalsIgnoreCase("SHOP")) {
      view.showEditButtons(profile.getAllowEditCostOrder(), profile.getAllowEditOrder());
    }

    ClientTariff clientTariff = orderRepository.getClientTariff("CITY", order);
    if (clientTariff != null) {
      // Quantitative tariffs append price per unit, e.g. name "Base", unit price 10 and unit "km"
      // give "Base, 10 <currency>/km", and add a quantity line. A null or non-"1" flag shows the
      // tariff name alone.
      if (clientTariff.isQuantitative() != null && clientTariff.isQuantitative().equals("1")) {
        view.showTariffAndPayType(orderRepository.getTariffByOrder(order).getName()
            + ", "
            + clientTariff.getPriceUnit()
            + " "
            + currentDriver.getCurrency()
            + "/"
            + clientTariff.getUnitName(), order.getPayment());
        view.showTariffQuantity(context.getString(R.string.text_reportorder_quantity) + ": "
                + clientTariff.getQuantitativeTitle() + ", " + order.getUnitQuantity()
                + " " + clientTariff.getUnitName());
      } else {
        view.showTariffAndPayType(orderRepository.getTariffByOrder(order).getName(),
            order.getPayment());
      }
    }

    view.showAddresses(new ArrayList<>(orderRepository.getAddresses(order)));

    view.showComment(order.getComment());

    view.showOptions(orderRepository.getOptions(order));

    // Reset on every call so a cart from an earlier render cannot feed the cost below once the
    // order has no delivery items.
    cart = null;
    List<CartItem> deliveryItems = orderRepository.getDeliveryItems(order);
    if (deliveryItems != null && !deliveryItems.isEmpty()) {
      cart = orderRepository.getOrderCart(order);
      // The cart is re-read and given the current item list before display, so it and the cost sum
      // work from the same items.
      cart.setItems(orderRepository.getDeliveryItems(order));
      view.showCart(cart.getItems());
    }

    // A phone is shown only for a communication type in the allowed list and a phone that is
    // non-empty and not the literal "null" or "0". The second view argument says whether the type
    // also lets the number be displayed.
    if (Arrays.asList(BusinessConstants.COMMUNICATION_TYPE_CALLS_ALLOWED)
        .contains(profile.getCommunicationType()) && !TextUtils.isEmpty(order.getPhone())
        && !order.getPhone().equals("null") && !order.getPhone().equals("0")) {

      // The passenger phone wins unless it is empty or the literal "null"; otherwise the order
      // phone is used.
      if (TextUtils.isEmpty(order.getClientPassengerPhone()) || order.getClientPassengerPhone()
          == null ||
          order.getClientPassengerPhone().equals("null")) {
        view.showPhone(order.getPhone(),
            Arrays.asList(BusinessConstants.COMMUNICATION_TYPE_SHOW).contains(profile.getCommunicationType()));
      } else {
        view.showPhone(order.getClientPassengerPhone(),
            Arrays.asList(BusinessConstants.COMMUNICATION_TYPE_SHOW).contains(profile.getCommunicationType()));
      }
    }

    CostData costData = orderRepository.getCostDataByOrder(order);
    // With an estimate shown, a cart makes the total goods cost plus delivery cost, e.g. 150.5 +
    // 20 formats as "170.5". Without a cart, the stored summary string is parsed. "#.##" keeps at
    // most two decimals and drops trailing zeros, so 170.0 becomes "170".
    if (profile.getShowEstimation() == 1) {
      double summaryCost;
      if (cart != null) {
        summaryCost = cart.getCost().doubleValue() + cart.getDeliveryCost().doubleValue();
      } else {
        summaryCost = Double.parseDouble(costData.getSummaryCost());
      }
      view.showSummaryCost(order.isFix(), new DecimalFormat("#.##").format(summaryCost),
          currentDriver.getCurrency(), costData.getSummaryTime(),
          costData.getSummaryDistance());
    }
  }

  @Override
  public void callClient() {

    // "DIRECTLY_SHOW" dials locally, and only if the order has a phone. The two ATS types ask the
    // server to connect the call. Any other type only logs.
    if (profile.getCommunicationType().equals("DIRECTLY_SHOW")) {
      if (order.getPhone() != null && order.getPhone().length() > 0) {
        view.onStartCalling(order.getPhone());
      }
    } else if (profile.getCommunicationType().equals("ATS_HIDE") ||
        profile.getCommunicationType().equals("ATS_SHOW")) {
      orderRepository.callbackToClient(currentDriver, order.getOrderId(),
          new RequestCallbackListener() {
            @Override public void onPreExecute(Disposable bag) {
              view.showProgressDialog(true);
            }

            @Override public void onPostExecute() {
              view.showProgressDialog(false);
            }

            @Override public void onError(Throwable throwable) {
              if (throwable instanceof ResponseError) {
                view.showSnackbar(ErrorUtils.getErrorDescription(((ResponseError) throwable).getInfo()));
              } else {
                view.showSnackbar(ErrorUtils.getErrorDescription(""));
              }
            }

            @Override public void onSuccess(int statusCode) {
              view.showSnackbar(R.string.activeorder_ats_successed);
            }
          });
    } else {
      Timber.e("Calls denied");
    }
  }

  @Override public boolean isAddressesVisible() {
    // Because && binds tighter than ||: at stage 0, addresses are visible only if neither
    // hide-price flag is "1". At stage 1, only notShowPriceBeforeExecuting matters. Other stages
    // ignore both flags. Every case also needs showWorkerAddress == 1; e.g. stage 0 with
    // hidePriceBeforeArrived "1" gives false.
    return (order.getStage() != 0 || !profile.getHidePriceBeforeArrived().equals("1")
        && !profile.getNotShowPriceBeforeExecuting().equals("1"))
        && (order.getStage() != 1 || !profile.getNotShowPriceBeforeExecuting().equals("1"))
        && profile.getShowWorkerAddress() == 1;
  }

  @Override public void updateOrder(List<Point> newAddresses) {
    // Element 0 is not sent, only the points after it; an empty list makes subList throw before
    // any request. The full list, including element 0, is stored locally on success.
    List<Point> updatePoints = newAddresses.subList(1, newAddresses.size());

    orderRepository.updateOrder(currentDriver, order.getOrderId(), updatePoints,
        new RequestCallbackListener() {
          @Override public void onPreExecute(Disposable bag) {
            view.showProgressDialog(true);
          }

          @Override public void onPostExecute() {
            view.showProgressDialog(false);
          }

          @Override public void onError(Throwable throwable) {
            if (throwable instanceof ResponseError) {
              view.showSnackbar(ErrorUtils.getErrorDescription(((ResponseError) throwable).getInfo()));
            } else {
              view.showSnackbar(ErrorUtils.getErrorDescription(""));
            }
          }

          @Override public void onSuccess(RequestResult result) {
            order.setAddress(newAddresses);
            order.save();
            view.onOrderUpdated();
          }
        });
  }

  /**
   * Unlike updateOrder, nothing local changes here: the listener only handles progress and errors.
   */
  @Override public void updateOrderCost(String cost) {
    orderRepository.updateOrderCost(currentDriver, order.getOrderId(), cost,
        new RequestCallbackListener() {
          @Override public void onPreExecute(Disposable bag) {
            view.showProgressDialog(true);
          }

          @Override public void onPostExecute() {
            view.showProgressDialog(false);
          }

          @Override public void onError(Throwable throwable) {
            if (throwable instanceof ResponseError) {
              view.showSnackbar(ErrorUtils.getErrorDescription(((ResponseError) throwable).getInfo()));
            } else {
              view.showSnackbar(ErrorUtils.getErrorDescription(""));
            }
          }
        });
  }

  @Override public void updateOrderFromDB() {
    // Reloads the order for the driver captured in initCurrentDriver, then redraws everything
    // through initCurrentOrder.
    order = orderRepository.getLastOrder(currentDriver);
    initCurrentOrder();
  }

  @Override public void confirmOrderPoint(int pointNumber, String confirmationCode) {
    // pointNumber indexes the repository's address list for this order. The entered code is
    // recorded only when it equals the expected one, but the point is saved either way, and the
    // view is told whether it matched.
    Point confirmPoint = orderRepository.getAddresses(order).get(pointNumber);
    if (confirmPoint.getConfirmationCode().equals(confirmationCode)) {
      confirmPoint.setConfirmationInput(confirmationCode);
    }
    confirmPoint.save();
    view.onPointCodeInputClose(confirmPoint.getConfirmationCode().equals(confirmationCode));
  }

  @Override public void prepareAutocomplete() {
    view.showAutocompleteDialog(currentDriver);
  }

  @Override public void getTransportContractUri() {
    view.openTransportContract(order.getOrderId());
  }
}
