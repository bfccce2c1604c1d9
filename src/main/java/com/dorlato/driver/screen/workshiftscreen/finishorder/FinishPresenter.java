/*
 * Drives the screen that finishes an order: it reads the order's pricing state, takes payment,
 * checks delivery confirmation codes and closes the order. init loads the driver, profile and last
 * order that every later call relies on, so it must run first. updatePresenter then copies
 * tariffs, costs, promo and bonus from a ShowOrderDataEvent. A successful payment with pay code 37
 * or 38, or a request result of "1", leads to closeOrder. closeOrder uploads a raw calculation
 * JSON built from these fields, marks the order finished locally and uses the driver's own order
 * list to choose the next screen.
 */
package com.dorlato.driver.screen.workshiftscreen.finishorder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Fines;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.OrderInterval;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrder;
import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrderListResponse;
import com.dorlato.driver.data.entity.order.tariff.ClientTariff;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.events.OrderSpeakModuleEvent;
import com.dorlato.driver.data.events.PushResponseEvent;
import com.dorlato.driver.data.events.calculation_events.ShowOrderDataEvent;
import com.dorlato.driver.data.events.calculation_events.ShowPaymentTypeEvent;
import com.dorlato.driver.data.events.orderlists.UpdateOrderListEvent;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.network.response.RequestResult;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.business_utils.TotalCalculation;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The injected fields are filled by the dependency injector after the constructor runs, so none of
 * them can be used inside the constructor itself.
 */
public class FinishPresenter extends BasePresenter implements FinishContract.IPresenter {

    /**
     * Every server callback in this class reports to this view, which is fixed at construction.
     */
    private final FinishContract.IView view;
    /**
     * Set only by init and read by closeOrder when building app info, so closeOrder relies on init
     * having run.
     */
    private Context context;

    @Inject
    CurrentDriverRepository currentDriverRepository;
    @Inject
    OrderRepository orderRepository;
    @Inject
    ProfileRepository profileRepository;
    @Inject
    TotalCalculation totalCalculation;

    /**
     * Filled in init; every repository request below passes it, so calls made before init send a
     * null driver.
     */
    private CurrentDriver currentDriver;
    private Profile profile;
    /**
     * Loaded in init, then replaced by the event's order in updatePresenter, so later saves and
     * uploads act on whichever instance came last.
     */
    private Order order;
    /**
     * Both tariffs come only from updatePresenter; sendOrderRawCalc reads them for
     * priceForDistrict inside a try, so if they were never set that key is left out.
     */
    private ClientTariff tariffCity;
    private ClientTariff tariffTrack;

    /**
     * Sent in the raw data only when the order's promo discount is above zero.
     */
    private String promo;
    /**
     * Sent in the raw data only when the order's bonus payment flag is "1" and a value was
     * received.
     */
    private String bonus;

    double finalCost;
    /**
     * Selects which keys the raw data gets: 8 adds unit_quantity, while 4 and 7 omit the planting
     * cost.
     */
    int orderType;
    private double additionalCost = 0;
    /**
     * When above zero, sent as priceForDistrict together with the planting-cost difference.
     */
    private double districtCost;

    @Inject
    FinishPresenter(FinishContract.IView view) {
        this.view = view;
    }

    /**
     * The driver is fetched before the profile and order because both lookups take it. The
     * calculation helper is initialised before its stage is set to 3 and its order reloaded from
     * the database.
     */
    @Override
    public void init(Context context) {
        this.context = context;

        totalCalculation.init(context);
        currentDriver = currentDriverRepository.getCurrentDriver();
        profile = profileRepository.getProfile(currentDriver);
        order = orderRepository.getLastOrder(currentDriver);

        totalCalculation.setOrderStage(3);
        totalCalculation.updateOrderFromDB();
        EventBus.getDefault().post(new OrderSpeakModuleEvent());
    }

    /**
     * Overwrites the presenter's order and cost fields with the event's values; nothing here saves
     * them.
     */
    @Override
    public void updatePresenter(ShowOrderDataEvent showOrderDataEvent) {
        order = showOrderDataEvent.getOrder();
        tariffCity = showOrderDataEvent.getTariffCity();
        tariffTrack = showOrderDataEvent.getTariffTrack();

        orderType = showOrderDataEvent.getOrderType();
        finalCost = showOrderDataEvent.getFinalCost();
        additionalCost = showOrderDataEvent.getAdditionalCost();
        districtCost = showOrderDataEvent.getDistrictCost();
        bonus = showOrderDataEvent.getBonus();
        promo = showOrderDataEvent.getPromo();

    }

    /**
     * Asks the server for the outcome of the request tagged uuid. Result "0" switches the order to
     * cash through editOrder, "1" closes the order, and any other value leaves the screen
     * unchanged.
     */
    @Override
    public void requestResult(final Context context, String uuid) {
        orderRepository.getResultRequest(currentDriver, uuid, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable error) {
                // Only ResponseError codes 1 and 2 show the internal-error message; other codes
                // show nothing, and any other exception shows the generic one.
                if (error instanceof ResponseError) {
                    ResponseError errorResponse = (ResponseError) error;
                    if (errorResponse.getErrorCode() == 1 || errorResponse.getErrorCode() == 2)
                        view.showSnackbar(R.string.error_intrl);
                } else {
                    view.showSnackbar(R.string.error_empty);
                }
            }

            @Override
            public void onSuccess(RequestResult requestResultResponse) {
                if (requestResultResponse.getResult().equals("0")) {
                    editOrder("CASH"); //изменяем способ оплаты на нал
                }
                if (requestResultResponse.getResult().equals("1")) {
                    closeOrder();
                }
            }
        });
    }

    /**
     * Reloads the calculation from the database with the given context so the JSON sent reflects
     * the saved order. It then reports the pay code, payment type and uuid, plus a fines flag that
     * is "1" when the client has any fines and "0" otherwise.
     */
    @Override
    public void payment(Context context, final String payCode, String paymentType, String uuid, @Nullable String cardType) {
        totalCalculation.init(context);
        totalCalculation.updateOrderFromDB();

        orderRepository.setOrderStatus(currentDriver, order.getOrderId(), payCode, uuid, paymentType,
                totalCalculation.getJsonOrderData(), getFinesOfClient().isEmpty() ? "0" : "1",
                new RequestCallbackListener() {
                    @Override
                    public void onPreExecute(Disposable disposable) {
                        view.showProgressDialog(true);
                    }

                    @Override
                    public void onPostExecute() {
                        view.showProgressDialog(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof ResponseError) {
                            ResponseError errorResponse = (ResponseError) error;
                            if (errorResponse.getErrorCode() == 1 || errorResponse.getErrorCode() == 2)
                                view.showSnackbar(R.string.error_intrl);
                        } else {
                            view.showSnackbar(R.string.error_empty);
                        }
                    }

                    @Override
                    public void onNetworkError(Throwable error) {
                        // The view receives the error text together with the order's current
                        // payment type.
                        view.showNetworkError(ErrorUtils.getJavaErrorDescription(error), order.getPayment());
                    }

                    @Override
                    public void onSuccess(int setResult, String failedAmount, String info) {
                        // Only an "OK" reply for pay code 37 or 38 closes the order; any other
                        // code or reply leaves the screen open.
                        if (info.equals("OK") && (payCode.equals("37") || payCode.equals("38"))) {
                            closeOrder();
                        }
                    }

                    @Override
                    public void onSuccess(int setResult, String info) {
                        // Same rule as the three-argument reply above, for replies without a
                        // failed amount.
                        if (info.equals("OK") && (payCode.equals("37") || payCode.equals("38"))) {
                            closeOrder();
                        }
                    }

                });
    }

    /**
     * Steps run in this order: the raw calculation is sent first, then stage 5 is saved, the
     * favourite parking is cleared, the taximeter flag is turned off and the route service is
     * started. Last, the own order list decides which screen follows. It uses the context stored
     * by init, not one passed to requestResult or payment.
     */
    @Override
    public void closeOrder() {
        sendOrderRawCalc(context);
        order.setStage(5);
        order.save();
        currentDriver.setFavoriteParkingId("");
        currentDriver.save();

        App.Companion.setTaximeterActive(false);

        view.startSendRouteService(order.getOrderId());

        loadOwnOrderList();
    }

    /**
     * Returns false at the first point after the first whose code is set but whose input is
     * missing, the text "null" or different from the code. A list with zero or one point returns
     * true.
     */
    @Override
    public boolean checkAdditionalData() {

        List<Point> points = orderRepository.getAddresses(order);

        // The loop starts at index 1, so the first point is never checked. A point that has no
        // confirmation code is skipped, and later points are still checked.
        for (int i = 1; i < points.size(); i++) {
            Point point = points.get(i);
            if (TextUtils.isEmpty(point.getConfirmationCode()) || point.getConfirmationCode().equals("null")) {
                continue;
            } else if (TextUtils.isEmpty(point.getConfirmationInput()) || point.getConfirmationInput().equals("null")) {
                return false;
            } else if (!point.getConfirmationCode().equals(point.getConfirmationInput())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the same rule to one point. The text "null" counts as empty, so code "1234" with
     * input "1234" gives true, input "" gives false, and no code at all gives true.
     */
    @Override
    public boolean checkConfirmationPoint(Point point) {
        if (TextUtils.isEmpty(point.getConfirmationCode()) || point.getConfirmationCode().equals("null")) {
            return true;
        } else if (TextUtils.isEmpty(point.getConfirmationInput()) || point.getConfirmationInput().equals("null")) {
            return false;
        } else {
            return point.getConfirmationCode().equals(point.getConfirmationInput());
        }
    }

    @Override
    public List<Point> getAddresses() {
        return orderRepository.getAddresses(order);
    }

    /**
     * Chooses the screen after closing. More than one assigned order opens the own order list and
     * posts UpdateOrderListEvent(0), while exactly one closes this screen and opens that order.
     * With no assigned orders, any assigned pre-order opens the list, and otherwise this screen is
     * closed.
     */
    private void loadOwnOrderList() {
        orderRepository.getOwnOrderList(currentDriver, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable error) {
                // A server error is only logged, so the finish screen stays open; a network error
                // closes it instead.
                error.printStackTrace();
            }

            @Override
            public void onNetworkError(Throwable error) {
                view.closeFinishFragment(order.getOrderId());
            }

            @Override
            public void onSuccess(BaseResponse response) {
                OwnOrderListResponse ownOrderLisResponse = ((OwnOrderListResponse) response);
                OwnOrderListResponse.OwnOrders result = ownOrderLisResponse.getResult();
                // With a null result nothing is shown, and an exception inside the branches is
                // logged instead of reaching the caller.
                if (result != null) {
                    try {
                        if (result.getAssignedOrders().size() > 0) {
                            // The loop variable shadows the order field; after the loop,
                            // order.getOrderId() refers to the finished order again.
                            for (OwnOrder order : result.getAssignedOrders()) {
                                order.setType("assigned");
                            }

                            if (result.getAssignedOrders().size() > 1) {
                                view.showOwnOrderList(order.getOrderId());

                                EventBus.getDefault().post(new UpdateOrderListEvent(0));

                            } else if (result.getAssignedOrders().size() == 1) {
                                view.closeFinishFragment(order.getOrderId());
                                view.showAssignedOrder(result.getAssignedOrders().get(0).getOrderId());
                            }

                        } else if (result.getAssignedPreOrders().size() > 0) {
                            view.showOwnOrderList(order.getOrderId());

                            EventBus.getDefault().post(new UpdateOrderListEvent(0));

                        } else {
                            view.closeFinishFragment(order.getOrderId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * payment uses this list to send the fines flag.
     */
    public List<Fines> getFinesOfClient() {
        return orderRepository.getFines(order);
    }

    public double getFinesSum() {
        return orderRepository.getFineSum(order);
    }

    /**
     * Passes the order's stage and id so the view can show the matching info.
     */
    @Override
    public void getOrderInfo() {
        view.showOrderInfo(order.getStage(), order.getOrderId());
    }

    /**
     * Reports status "36" with an empty payment type and no calculation JSON or fines flag,
     * without showing a progress dialog.
     */
    @Override
    public void backToOrder(final String uuid) {

        orderRepository.setOrderStatus(currentDriver, order.getOrderId(), "36", uuid, "", null, null,

                new RequestCallbackListener() {
                    @Override
                    public void onPreExecute(Disposable disposable) {

                    }

                    @Override
                    public void onPostExecute() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof ResponseError) {
                            ResponseError errorResponse = (ResponseError) error;
                            if (errorResponse.getErrorCode() == 1 || errorResponse.getErrorCode() == 2)
                                view.showSnackbar(R.string.error_intrl);
                        } else {
                            view.showSnackbar(R.string.error_empty);
                        }
                    }

                    @Override
                    public void onNetworkError(Throwable error) {
                        // Here the view gets "36" as its second argument instead of the payment
                        // type.
                        view.showNetworkError(ErrorUtils.getJavaErrorDescription(error), "36");
                    }

                    @Override
                    public void onSuccess(int setResult, String info) {
                        // Only setResult 2 posts a push response. The stage change back to 2 is
                        // done by backToOrderSuccess.
                        if (setResult == 2) {
                            PushResponseEvent pushResponseEvent = new PushResponseEvent(uuid, "OK", setResult, null, new JSONObject());
                            EventBus.getDefault().post(pushResponseEvent);
                        }
                    }

                });
    }

    /**
     * Puts the order back to stage 2, saves it and returns to the taximeter view.
     */
    void backToOrderSuccess() {
        order.setStage(2);
        order.save();
        view.showTaximeter();
    }

    /**
     * Only "CASH" has any effect; any other value is ignored. The new payment is saved before the
     * event is posted, so listeners that read the order find "CASH". The event carries the profile
     * loaded in init.
     */
    @Override
    public void editOrder(String payType) {
        if (payType.equals("CASH")) {
            order.setPayment("CASH");
            order.save();

            EventBus.getDefault().post(new ShowPaymentTypeEvent("CASH", profile.getShowDidNotPayButton()));

            view.showCashlessPaymentFail();
            view.modifyKeyState(1);
        }
    }

    /**
     * Returns the unit length in minutes and the time cost for the time beyond the given
     * milliseconds. Any tariffType other than "CITY" uses the track tariff and track time.
     */
    @Override
    public Pair<String, String> getTimeUnitParams(ShowOrderDataEvent event, Long milliseconds, String tariffType) {

        String orderCostUnit;
        String orderCost;
        String orderCostDeprLabel;

        double nextTimePrice;
        String nextKmPrice;
        long timeInOrder;

        if (tariffType.equals("CITY")) {
            timeInOrder = event.getOrder().getTimeCityInOrder();
            orderCostUnit = event.getTariffCity().getNextCostUnit();
            nextTimePrice = event.getTariffCity().getNextTimePrice();
            nextKmPrice = String.valueOf(event.getTariffCity().getNextKmPrice());
        } else {
            timeInOrder = event.getOrder().getTimeTrackInOrder();
            orderCostUnit = event.getTariffTrack().getNextCostUnit();
            nextTimePrice = event.getTariffTrack().getNextTimePrice();
            nextKmPrice = String.valueOf(event.getTariffTrack().getNextKmPrice());
        }

        // Each unit case rounds a started unit up and gives "0" when no time remains beyond
        // milliseconds. The label is the unit length in minutes: "15", "60", "30", "5" or "1".
        switch (orderCostUnit) {
            case "15_minute":
                if (timeInOrder - milliseconds > 0) {
                    // A started unit is charged as a whole unit. For example, 2,000,000 ms over a
                    // 900,000 ms unit is 2 full units plus a part, so 3 units are charged, giving
                    // 3 × nextTimePrice. As in TotalCalculation, an exact multiple starts a new
                    // unit.
                    long units = ((timeInOrder - milliseconds) / 900000) + 1;
                    nextKmPrice = Round.roundFormat10((units * nextTimePrice));
                } else {
                    nextKmPrice = "0";
                }
                orderCostDeprLabel = "15";
                break;
            case "1_hour":
                // For example, exactly 3,600,000 ms gives 1 + 1 = 2 hours, because an exact
                // multiple starts a new unit.
                if (timeInOrder - milliseconds > 0) {
                    long units = ((timeInOrder - milliseconds) / 3600000) + 1;
                    nextKmPrice = Round.roundFormat10((units * nextTimePrice));
                } else {
                    nextKmPrice = "0";
                }
                orderCostDeprLabel = "60";
                break;
            case "30_minute":
                // For example, 1,000,000 ms gives 0 + 1 = 1 half-hour unit.
                if (timeInOrder - milliseconds > 0) {
                    long units = ((timeInOrder - milliseconds) / 1800000) + 1;
                    nextKmPrice = Round.roundFormat10((units * nextTimePrice));
                } else {
                    nextKmPrice = "0";
                }
                orderCostDeprLabel = "30";
                break;
            case "5_minute":
                // For example, 600,000 ms gives 2 + 1 = 3 five-minute units.
                if (timeInOrder - milliseconds > 0) {
                    long units = ((timeInOrder - milliseconds) / 300000) + 1;
                    nextKmPrice = Round.roundFormat10((units * nextTimePrice));
                } else {
                    nextKmPrice = "0";
                }
                orderCostDeprLabel = "5";
                break;
            // Any other unit is charged per minute with fractions: 90,000 ms gives 1.5 ×
            // nextTimePrice before rounding.
            default:
                nextKmPrice = Round.roundFormat10(((timeInOrder - milliseconds) / (double) 60000) * nextTimePrice);
                orderCostDeprLabel = "1";
                break;
        }

        orderCost = nextKmPrice;

        // The first element is the label and the second the cost string.
        return new Pair<>(orderCostDeprLabel, orderCost);
    }

    /**
     * Reads the repository again instead of returning the field cached by init.
     */
    @Override
    public CurrentDriver getCurrentDriver() {
        return currentDriverRepository.getCurrentDriver();
    }

    @Override
    public Profile getProfile() {
        // Also re-reads the profile through a fresh driver lookup on every call.
        return profileRepository.getProfile(currentDriverRepository.getCurrentDriver());
    }

    @Override
    public Order getOrder() {
        return order;
    }

    /**
     * Only a ResponseError shows a message, built from its info; any other failure is silent.
     */
    @Override
    public void setFeedbackReview(String orderId, int rate, String review) {
        orderRepository.setReview(currentDriver, orderId, rate, review, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable error) {
                if (error instanceof ResponseError) {
                    view.showSnackbar(ErrorUtils.getErrorDescription((((ResponseError) error).getInfo())));
                }
            }
        });
    }


    /**
     * Builds one JSON of the order's raw times, distances, prices, intervals, tariffs and app and
     * device info, logs it, then uploads it. An exception outside the inner try blocks abandons
     * the whole upload and is only logged.
     */
    private void sendOrderRawCalc(Context mcontext) {
        try {
            JSONObject orderRawData = new JSONObject();


            // Both arrays are parsed from the order's stored JSON; if either is invalid, nothing
            // is sent.
            JSONArray jsonArrayCity = new JSONArray(order.getIntervalCityJson());
            JSONArray jsonArrayTrack = new JSONArray(order.getIntervalTrackJson());

            // Sums the "price" of each interval, so prices 100 and 50 give 150. If a later element
            // fails, the sum gathered so far is kept.
            double intervalCityPriceSum = 0;

            try {
                for (int cityPriceCount = 0; cityPriceCount < jsonArrayCity.length(); cityPriceCount++) {
                    intervalCityPriceSum += jsonArrayCity.getJSONObject(cityPriceCount).getDouble("price");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            double intervalTrackPriceSum = 0;

            try {
                for (int trackPriceCount = 0; trackPriceCount < jsonArrayTrack.length(); trackPriceCount++) {
                    intervalTrackPriceSum += jsonArrayTrack.getJSONObject(trackPriceCount).getDouble("price");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            orderRawData.put("timeWaitCityInOrder", order.getTimeWaitCityInOrder());
            orderRawData.put("timeWaitTrackInOrder", order.getTimeWaitTrackInOrder());
            orderRawData.put("timeWaitCityClient", order.getTimeWaitCityClient());
            orderRawData.put("timeWaitTrackClient", order.getTimeWaitTrackClient());
            orderRawData.put("timeWaitAirportClient", order.getTimeWaitAirportClient());
            orderRawData.put("timeWaitStationClient", order.getTimeWaitStationClient());
            orderRawData.put("timeCityInOrder", order.getTimeCityInOrder());
            orderRawData.put("timeTrackInOrder", order.getTimeTrackInOrder());
            orderRawData.put("timeCityOutOrder", order.getTimeCityOutOrder());
            orderRawData.put("timeTrackOutOrder", order.getTimeTrackOutOrder());
            orderRawData.put("timeFreeInOrder", order.getTimeFreeInOrder());
            orderRawData.put("disCityInOrder", order.getDisCityInOrder());
            orderRawData.put("disTrackInOrder", order.getDisTrackInOrder());
            orderRawData.put("disCityOutOrder", order.getDisCityOutOrder());
            orderRawData.put("disTrackOutOrder", order.getDisTrackOutOrder());

            // Only the in-order prices include the interval sums; the out-of-order prices are sent
            // as stored.
            orderRawData.put("priceCityInOrder", (order.getPriceCityInOrder() + intervalCityPriceSum));
            orderRawData.put("priceCityOutOrder", order.getPriceCityOutOrder());

            orderRawData.put("priceTrackInOrder", (order.getPriceTrackInOrder() + intervalTrackPriceSum));   // суммируем стоимость поездки и стоимость интервалов
            orderRawData.put("priceTrackOutOrder", order.getPriceTrackOutOrder());

            orderRawData.put("priceCityWaitInOrder", order.getPriceCityWaitInOrder());
            orderRawData.put("priceTrackWaitInOrder", order.getPriceTrackWaitInOrder());
            orderRawData.put("priceClientWait", order.getPriceClientWait());
            if (orderType == 8) {
                orderRawData.put("unit_quantity", String.valueOf(order.getUnitQuantity()));
            }
            if (orderType != 4 && orderType != 7) {
                orderRawData.put("pricePlantingCost", order.getPlantingCost());
            }
            orderRawData.put("priceMin", order.getMinPrice());

            // Sent only when positive.
            if (order.getMinPriceAdditionalCost() > 0) {
                orderRawData.put("priceAdditionalMinForAddresses", order.getMinPriceAdditionalCost());
            }

            try {
                // For example, districtCost 200 with a planting cost of 150 and a tariff planting
                // price of 100 sends 250. A start point of "in" uses the city tariff; any other
                // value uses the track tariff.
                if (districtCost > 0) {
                    orderRawData.put("priceForDistrict", (districtCost + (order.getStartPoint().equals("in") ?
                            order.getPlantingCost() - tariffCity.getPlantingPrice() :
                            order.getPlantingCost() - tariffTrack.getPlantingPrice())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            orderRawData.put("arrayIntervalCity", new JSONArray(order.getIntervalCityJson()));
            orderRawData.put("arrayIntervalTrack", new JSONArray(order.getIntervalTrackJson()));


            JSONArray orderIntervalArray = new JSONArray();

            // Sends every interval except the last, re-reading the list from the repository on
            // each pass.
            for (int i = 0; i < orderRepository.getIntervals(order).size() - 1; i++) {

                JSONObject orderIntervalJson = new JSONObject();

                try {

                    OrderInterval orderInterval = orderRepository.getIntervals(order).get(i);
                    orderIntervalJson.put("isFix", orderInterval.getIntervalFix());
                    orderIntervalJson.put("intervalCost", orderInterval.getIntervalCost());
                    orderIntervalJson.put("disCity", orderInterval.getDisCityInOrder());
                    orderIntervalJson.put("disTrack", orderInterval.getDisTrackInOrder());
                    orderIntervalJson.put("timeCity", orderInterval.getTimeCityInOrder());
                    orderIntervalJson.put("timeTrack", orderInterval.getTimeTrackInOrder());
                    orderIntervalJson.put("timeWaitCity", orderInterval.getTimeWaitCityInOrder());
                    orderIntervalJson.put("timeWaitTrack", orderInterval.getTimeWaitTrackInOrder());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                orderIntervalArray.put(orderIntervalJson);
            }

            orderRawData.put("arrayOrderInterval", orderIntervalArray);

            // Both tariffs are parsed from the order's stored JSON, so invalid JSON here abandons
            // the upload.
            orderRawData.put("tariffCity", new JSONObject(order.getJsonCityTariff()));
            orderRawData.put("tariffTrack", new JSONObject(order.getJsonTrackTariff()));
            orderRawData.put("isFix", order.isFix());
            orderRawData.put("isDispatcherFix", order.isFixByDispatcher());
            // The numeric order type is converted by Tools.getOrderType before sending.
            orderRawData.put("orderType", Tools.getOrderType(orderType));
            orderRawData.put("orderDebugCost", order.getCostOrder());
            orderRawData.put("additionalsCost", order.getAdditionalsCost());
            orderRawData.put("summaryCost", order.getSummaryCost());
            orderRawData.put("summaryDistance", order.getSummaryDistance());
            orderRawData.put("summaryTime", order.getSummaryTime());

            if (order.getPromoCodeDiscount() > 0) {
                orderRawData.put("promo_discount_value", promo);
                orderRawData.put("promo_discount_percent", order.getPromoCodeDiscount());
            }

            if (order.getBonusPayment().equals("1") && bonus != null) {
                orderRawData.put("bonus", bonus);
            }

            // Each fine's sum is parsed as a double, so "100" and "50.5" send "150.5"; a
            // non-numeric sum abandons the whole upload.
            if (orderRepository.getFines(order) != null) {
                double finesPrice = 0.0;

                for (Fines fines : orderRepository.getFines(order)) {
                    finesPrice = finesPrice + Double.parseDouble(fines.getSum());
                }
                orderRawData.put("finesSum", String.valueOf(finesPrice));
            }

            try {
                PackageInfo pInfo = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0);
                String version = pInfo.versionName;

                // From Android P the long version code is read and narrowed to int; older releases
                // use the integer versionCode field.
                @SuppressWarnings("deprecation") int verCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                        (int) pInfo.getLongVersionCode() : pInfo.versionCode;

                orderRawData.put("app_info", "Code: " + 168 + ", Play: " + verCode + ", Version: " + version);
                orderRawData.put("device_info", Build.MANUFACTURER + " " + Build.MODEL + " (android " + Build.VERSION.RELEASE + ")");

            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                orderRawData.put("device_info", "cant_get_device_info");
            }

            Timber.d("JSON_FINAL_RAW: %s", orderRawData.toString());

            // Only a network failure is reported to the user; other errors and success are
            // ignored, and closeOrder carries on either way.
            orderRepository.setOrderRawCalc(currentDriver, orderRawData.toString(), order.getOrderId(), new RequestCallbackListener() {
                @Override
                public void onPreExecute(Disposable d) {
                }

                @Override
                public void onPostExecute() {
                }

                @Override
                public void onError(Throwable error) {
                }

                @Override
                public void onNetworkError(Throwable error) {
                    view.showSnackbar(R.string.error_route_not_upload);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
