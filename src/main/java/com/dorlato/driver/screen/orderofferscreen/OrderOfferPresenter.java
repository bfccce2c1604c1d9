/*
 * Presenter for the order offer screen. It loads one order by id and builds a client tariff for
 * each zone from the order's cost data, then fills the view with addresses, cart, client, phone,
 * cost, tariff and payment rows, date, rating and timer. On cancel, accept or reserve it sends a
 * status change. When acceptance returns result 2 it stores the order and its related records
 * locally and starts the order. init must run before loadOrderForId, which sets currentOrder, the
 * tariffs, cart and lists that callClient, onCreateOrder and saveOrder read later.
 */
package com.dorlato.driver.screen.orderofferscreen;

import android.app.Activity;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.dorlato.driver.BusinessConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.BonusData;
import com.dorlato.driver.data.entity.order.Client;
import com.dorlato.driver.data.entity.order.CostData;
import com.dorlato.driver.data.entity.order.Fines;
import com.dorlato.driver.data.entity.order.Options;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.RouteInfo;
import com.dorlato.driver.data.entity.order.Tariff;
import com.dorlato.driver.data.entity.order.delivery.Additive;
import com.dorlato.driver.data.entity.order.delivery.Cart;
import com.dorlato.driver.data.entity.order.delivery.CartItem;
import com.dorlato.driver.data.entity.order.tariff.ClientTariff;
import com.dorlato.driver.data.entity.order.tariff.ItemOrderParam;
import com.dorlato.driver.data.entity.base.IHasId;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.UiUtils;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Only the view is passed to the constructor; the three repositories are public fields filled by
 * field injection.
 */
public class OrderOfferPresenter extends BasePresenter implements OrderOfferContract.IPresenter {

    private final OrderOfferContract.IView view;
    @Inject public OrderRepository orderRepository;
    @Inject public CurrentDriverRepository currentDriverRepository;
    @Inject public ProfileRepository profileRepository;
    /**
     * Stays null when init finds no driver, and then loadOrderForId sends no request.
     */
    private CurrentDriver currentDriver;

    private Activity context;
    /**
     * Set on each successful load; callClient and the onCreateOrder callbacks read its phone,
     * status and client offered price.
     */
    private Order currentOrder;
    /**
     * Only assigned when the loaded order carries a cart; saveOrder then stores it with its items
     * and additives.
     */
    private Cart cart;

    /**
     * Cleared and refilled from the order's addresses on each load; saveOrder links every point to
     * the order and saves it.
     */
    private final List<Point> pointList = new ArrayList<>();
    /**
     * Filled from the order's options on load; saveOrder links each option to the order and saves
     * it.
     */
    private final List<Options> optionsList = new ArrayList<>();
    private Profile profile;
    /**
     * Only assigned in saveOrder, when the order enables a parking ratio and
     * AppParams.USE_INTERVALS is false; a non-null value adds parking cost to planting and order
     * cost.
     */
    private Parking parkingStart = null;
    /**
     * Built from the per-zone tariff data on load; airport and station are only built when the
     * order has data for them, so they can be null.
     */
    private ClientTariff tariffCity, tariffTrack, tariffAirport, tariffStation;
    /**
     * Gson JSON of the raw per-zone tariff data, copied into the order in saveOrder; airport and
     * station are null when the order has no such data.
     */
    private String tariffCityStr, tariffTrackStr, tariffAirportStr, tariffStationStr;
    /**
     * Value 3 makes a successful load show the offer countdown timer.
     */
    private int typeOrder = 1;
    /**
     * Minutes to the client as chosen on the screen, possibly recomputed in onCreateOrder; saved
     * on the order as the selected time to client.
     */
    private int timeToClient = 0;
    /**
     * Taken from the order settings on load; 0 makes onCreateOrder use the plain progress dialog,
     * any other value the custom dialog with an empty message.
     */
    private int showSearchWorker = 0;

    @Inject
    public OrderOfferPresenter(OrderOfferContract.IView view) {
        this.view = view;
    }

    @Override
    public void init(Activity context) {
        // The activity is kept for string resources and cost formatting in later callbacks.
        this.context = context;
        currentDriver = currentDriverRepository.getCurrentDriver();

        if (currentDriver == null) {
            // profile stays null on this path, so later calls that read it need a driver.
            view.showError(R.string.error_needs_reauthorization);
        } else {
            profile = profileRepository.getProfile(currentDriver);
        }
    }

    @Override
    public void loadOrderForId(String orderId, int typeOrder) {
        // Stored before the request so the success callback can check for the timer case.
        this.typeOrder = typeOrder;
        if (currentDriver != null) {
            // The callback shows and hides the loading indicator around the request, shows the
            // error text on failure, and sends the user back when the server answers with an info
            // string instead of an order.
            orderRepository.getOrderForId(currentDriver, 1, orderId, new RequestCallbackListener() {
                @Override public void onPreExecute(Disposable disposable) {
                    view.showOrderLoading(true);
                }

                @Override public void onPostExecute() {
                    view.showOrderLoading(false);
                }

                @Override public void onError(Throwable e) {
                    e.printStackTrace();

                    view.showError(ErrorUtils.getErrorDescription(e));
                }

                @Override
                public void onSuccess(Order order) {
                    currentOrder = order;
                    Gson gson = new Gson();

                    // These strings keep the raw tariff data as JSON so saveOrder can store it on
                    // the order.
                    tariffCityStr = gson.toJson(order.getCostData().getTariffInfo().getTariffDataCity());
                    tariffTrackStr = gson.toJson(order.getCostData().getTariffInfo().getTariffDataTrack());

                    // Gson turns a null object into the text "null", so this detects an absent
                    // airport tariff and leaves its string null; the station check below does the
                    // same.
                    if (gson.toJson(order.getCostData().getTariffInfo().getTariffDataAirport()).equals("null")) {
                        tariffAirportStr = null;
                    } else {
                        tariffAirportStr = gson.toJson(order.getCostData().getTariffInfo().getTariffDataAirport());
                    }

                    if (gson.toJson(order.getCostData().getTariffInfo().getTariffDataStation()).equals("null")) {
                        tariffStationStr = null;
                    } else {
                        tariffStationStr = gson.toJson(order.getCostData().getTariffInfo().getTariffDataStation());
                    }

                    try {
                        if (order.getSettings() != null) {
                            // Any failure reading the settings is only printed, leaving
                            // showSearchWorker at its previous value.
                            showSearchWorker = order.getSettings().getShowSearchWorkerLoader();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Each tariff is parsed back from its JSON into a JSONObject and built
                        // with the day flag, a zone label, the bonus payment and data, and the
                        // order tariff. A JSONException stops the remaining tariffs from being
                        // built.
                        tariffCity = ClientTariff.createTariff(new JSONObject(gson.toJson(order.getCostData().getTariffInfo().getTariffDataCity())), order.getCostData().getTariffInfo().isDay(), "CITY", order.getBonusPayment(), order.getBonusData(), order.getTariff());
                        // Linking the order to the city tariff matters: onCreateOrder and
                        // saveOrder read the order back through tariffCity.getOrder().
                        tariffCity.setOrder(order);

                        tariffTrack = ClientTariff.createTariff(new JSONObject(gson.toJson(order.getCostData().getTariffInfo().getTariffDataTrack())), order.getCostData().getTariffInfo().isDay(), "TRACK", order.getBonusPayment(), order.getBonusData(), order.getTariff());
                        tariffTrack.setOrder(order);

                        if (tariffAirportStr != null) {
                            tariffAirport = ClientTariff.createTariff(new JSONObject(gson.toJson(order.getCostData().getTariffInfo().getTariffDataAirport())), order.getCostData().getTariffInfo().isDay(), "AIRPORT", order.getBonusPayment(), order.getBonusData(), order.getTariff());
                            tariffAirport.setOrder(order);
                        }
                        if (tariffStationStr != null) {
                            tariffStation = ClientTariff.createTariff(new JSONObject(gson.toJson(order.getCostData().getTariffInfo().getTariffDataStation())), order.getCostData().getTariffInfo().isDay(), "STATION", order.getBonusPayment(), order.getBonusData(), order.getTariff());
                            tariffStation.setOrder(order);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    view.showControlButtons(
                            profile,
                            order.getStatus(),
                            order.getOrderNumber()
                    );

                    try {
                        // Latitude and longitude of the first address are strings parsed as
                        // doubles; an empty address list or a bad number is logged to Crashlytics
                        // and the rest of the screen still loads.
                        if (order.getAddress().get(0).getLat() != null && order.getAddress().get(0).getLon() != null) {
                            view.showDistance(Double.parseDouble(order.getAddress().get(0).getLat()), Double.parseDouble(order.getAddress().get(0).getLon()));
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log("offer crash: " + e.getMessage());
                    }

                    // Clearing first keeps points from a previous load out of the list that
                    // saveOrder stores.
                    pointList.clear();
                    pointList.addAll(order.getAddress());
                    optionsList.addAll(order.getOptions());

                    if (order.getCart() != null) {
                        cart = order.getCart();
                        // The cart gets the order id so it can be stored against this order.
                        cart.setOrderId(order.getOrderId());
                        view.showCart(cart);
                    } else {
                        view.showCart(null);
                    }

                    //********************Проверка на отображение заказа и цены до начала заказа*******************
                    if (profile.getShowWorkerAddress() == 1 && !profile.getHidePriceBeforeArrived().equals("1") && !profile.getNotShowPriceBeforeExecuting().equals("1")) {
                        // The full list of addresses and route info are shown only when the
                        // profile shows worker addresses and neither price-hiding flag is "1";
                        // otherwise only the first address appears and the route list is sent
                        // without route info.
                        view.showAddresses(pointList);
                        List<RouteInfo> routeInfo = order.getRouteInfo();
                        view.sendRouteList(routeInfo, order.getAddress());
                    } else {
                        view.showAddress(order.getAddress().get(0));
                        view.sendRouteList(null, order.getAddress());
                    }

                    view.showOptions(optionsList);

                    // The passenger is chosen only when both passenger and client exist; with only
                    // a client the client is used, and with no client it stays null. For example,
                    // passenger set but client null gives null.
                    Client client = null;
                    if (order.getClientPassenger() != null && order.getClient() != null) {
                        client = order.getClientPassenger();
                    } else if (order.getClient() != null) {
                        client = order.getClient();
                    }

                    // The name is only shown when it is not blank after trimming.
                    if (BusinessConstants.constructName(client).trim().length() > 0) {
                        view.showClient(BusinessConstants.constructName(client));
                    }

                    // The phone is shown only when the profile's communication type allows calls,
                    // the phone is not empty, "null" or "0", and the view's order type is 2 or 7
                    // or the status is in the preorder-assigned group.
                    if (Arrays.asList(BusinessConstants.COMMUNICATION_TYPE_CALLS_ALLOWED).contains(profile.getCommunicationType()) && !TextUtils.isEmpty(order.getPhone()) && !order.getPhone().equals("null") && !order.getPhone().equals("0") && (view.getTypeOrder() == 2 || view.getTypeOrder() == 7 || Arrays.asList(BusinessConstants.ORDER_STATUS_PREORDER_ASSIGNED_GROUP).contains(currentOrder.getStatus().getStatusId()))) {
                        // A usable passenger phone takes priority over the order phone; the second
                        // argument says whether the communication type is one that shows the
                        // number.
                        if (!TextUtils.isEmpty(order.getClientPassengerPhone()) && order.getClientPassengerPhone() != null && !order.getClientPassengerPhone().equals("null")) {
                            view.showPhone(order.getClientPassengerPhone(), Arrays.asList(BusinessConstants.COMMUNICATION_TYPE_SHOW).contains(profile.getCommunicationType()));
                        } else {
                            view.showPhone(order.getPhone(), Arrays.asList(BusinessConstants.COMMUNICATION_TYPE_SHOW).contains(profile.getCommunicationType()));
                        }
                    }
                    view.showComment(order.getComment());

                    if (order.getSettings() != null) {
                        // The time is shown only for dynamic calculation value 1, while
                        // initSettings below accepts any positive value.
                        if (order.getSettings().getDynamicCalculationTimeToClient() == 1 && order.getTimeToClient() != null) {
                            view.showTime(String.valueOf(order.getTimeToClient()));
                        }
                    }

                    // With estimation on, a cart order shows cart cost plus delivery cost and any
                    // other order shows its parsed summary cost, rounded by Round.getCostInteger
                    // and formatted with the driver's currency; for example cart 12.5 and delivery
                    // 3 give 15.5 before rounding.
                    if (profile.getShowEstimation() == 1) {
                        double costSummary;
                        if (cart != null) {
                            costSummary = cart.getCost().doubleValue() + cart.getDeliveryCost().doubleValue();
                        } else {
                            costSummary = Double.parseDouble(order.getCostData().getSummaryCost());
                        }
                        view.showSummaryCost(order.getCostData().isFix(), UiUtils.getCostWithCurrency(context, Round.getCostInteger(costSummary), currentDriver.getCurrency()),
                                order.getCostData().getSummaryTime(), order.getCostData().getSummaryDistance());
                    } else {
                        // With estimation off, the view gets zero and nulls so it can hide the
                        // summary.
                        view.showSummaryCost(0, null, null, null);
                    }

                    try {
                        if (profile.getWorkerArrivalTimeJson() != null) {
                            // The profile holds arrival times as a JSON array of integers, for
                            // example "[5,10,15]" becomes the list 5, 10, 15; any parse error
                            // skips setTimeToClient.
                            JSONArray jTimes = new JSONArray(profile.getWorkerArrivalTimeJson());
                            List<Integer> timesToClient = new ArrayList<>();
                            for (int i = 0; i < jTimes.length(); i++) {
                                timesToClient.add(jTimes.getInt(i));
                            }

                            view.setTimeToClient(timesToClient);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (order.getSettings() != null && order.getSettings().getDynamicCalculationTimeToClient() > 0 && order.getTimeToClient() != null) {

                            // intValue drops any fractional part before the value is turned into
                            // text for initSettings.
                            String time = String.valueOf(order.getTimeToClient().intValue());
                            if (time.length() > 0 && !time.equals("null")) {
                                view.initSettings(time);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Rows are keyed "1" for the tariff name, "2" for the payment type and "3" for
                    // the optional quantity row.
                    List<IHasId> paramList = new ArrayList<>();
                    paramList.add(new ItemOrderParam("1", order.getTariff().getName()));

                    String payType;
                    // CASH and CORP_CASH show as cash, CARD_TERMINAL as terminal, and every other
                    // payment value as non-cash.
                    switch (order.getPayment()) {
                        case "CASH":
                        case "CORP_CASH":
                            payType = context.getString(R.string.pay_type_cash);
                            break;
                        case "CARD_TERMINAL":
                            payType = context.getString(R.string.pay_type_terminal);
                            break;
                        default:
                            payType = context.getString(R.string.pay_type_nocash);
                            break;
                    }
                    paramList.add(new ItemOrderParam("2", payType));

                    // For a quantitative city tariff the row joins title, unit price with
                    // currency, and ordered quantity with unit name, separated by commas.
                    if (tariffCity.isQuantitative() != null && tariffCity.isQuantitative().equals("1")) {
                        paramList.add(new ItemOrderParam("3", tariffCity.getQuantitativeTitle() + ", " + tariffCity.getPriceUnit() + " " + profile.getCurrentDriver().getCurrency() + ", " + order.getUnitQuantity() + " " + tariffCity.getUnitName()));
                    }
                    view.showTariffAndPayType(paramList);

                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                    // If the order time does not match "dd.MM.yyyy HH:mm", time stays 0 and the
                    // epoch instant is formatted and shown.
                    long time = 0;
                    try {
                        time = sdf.parse(order.getOrderTime()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    view.showOrderDate(sdf.format(time));

                    if (order.getClient() != null) {
                        // A rating of zero or less is shown as 5.
                        view.showClientRating(order.getClient().getAverageRating() > 0 ? order.getClient().getAverageRating() : 5);
                    }


                    // Only offers loaded with type 3 get the countdown, using the seconds from the
                    // order settings.
                    if (typeOrder == 3) {
                        if (order.getSettings() != null) {
                            view.showTimer(order.getSettings().getOrderOfferSec());
                        }
                    }
                }

                @Override
                public void onSuccess(String info) {
                    // This overload runs when the server returns an info string instead of an
                    // order, and the screen is closed with its description.
                    view.back(ErrorUtils.getErrorDescription(info));
                }
            });
        }
    }

    @Override
    public void callClient() {
        // The call goes through the server only when the communication type is not DIRECTLY_SHOW
        // and the order type or status condition from loadOrderForId holds. In every other case
        // the phone is dialed directly.
        if (!profile.getCommunicationType().equals("DIRECTLY_SHOW") && (view.getTypeOrder() == 2 || view.getTypeOrder() == 7 || Arrays.asList(BusinessConstants.ORDER_STATUS_PREORDER_ASSIGNED_GROUP).contains(currentOrder.getStatus().getStatusId()))) {
            // Only ATS_HIDE and ATS_SHOW request a server callback to the client; other types just
            // log.
            if (profile.getCommunicationType().equals("ATS_HIDE") || profile.getCommunicationType().equals("ATS_SHOW")) {
                orderRepository.callbackToClient(currentDriver, currentOrder.getOrderId(), new RequestCallbackListener() {
                    @Override public void onPreExecute(Disposable disposable) {
                        view.showProgressDialog(true);
                    }

                    @Override public void onPostExecute() {
                        view.showProgressDialog(false);
                    }

                    @Override public void onError(Throwable e) {
                        view.showError(ErrorUtils.getErrorDescription(e));
                    }

                    @Override
                    public void onSuccess(int result) {
                        view.showSnackbar(R.string.activeorder_ats_successed);
                    }
                });
            } else {
                Timber.e("Calls denied");
            }
        } else {
            // Direct dialing needs a non-empty order phone; otherwise nothing happens.
            if (currentOrder.getPhone() != null && currentOrder.getPhone().length() > 0) {
                view.onStartCalling(currentOrder.getPhone());
            }
        }
    }

    @Override
    public void onCancelOrder(String orderId, String statusCode, String uuid) {
        // Cancelling sends a time to client of 0 and an empty extra string, and closes the offer
        // once the server accepts.
        orderRepository.setOrderStatus(currentDriver, orderId, statusCode, uuid, 0, "", new RequestCallbackListener() {
            @Override public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override public void onError(Throwable e) {
                view.showError(ErrorUtils.getErrorDescription(e));
            }

            @Override
            public void onSuccess(int setResult, String info) {
                view.closeOffer();
            }
        });
    }

    @Override
    public void onCreateOrder(String orderId, String statusCode, String uuid, int timeToClient) {
        // The time picked on the screen is stored first; status "55" may replace it below.
        this.timeToClient = timeToClient;

        // For status "55" with dynamic calculation 1, the time to client becomes the whole minutes
        // from now until the order time. For example, an order 10.5 minutes ahead gives 630000 ms,
        // then 630000 / 60000 = 10; a past order time gives a negative value. A parse failure
        // keeps the screen value.
        if (statusCode.equals("55")) {
            if (tariffCity.getOrder().getSettings() != null && tariffCity.getOrder().getSettings().getDynamicCalculationTimeToClient() == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                Order order = tariffCity.getOrder();
                try {
                    long minutesMillis = sdf.parse(order.getOrderTime()).getTime() - new Date().getTime();
                    this.timeToClient = (int) (minutesMillis / (1000 * 60));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // this.timeToClient is sent so that any recomputed value for status "55" reaches the
        // server and is later saved.
        orderRepository.setOrderStatus(currentDriver, orderId, statusCode, uuid, this.timeToClient, "", new RequestCallbackListener() {
            @Override public void onPreExecute(Disposable disposable) {
                // When the client has offered a price, the custom dialog shows a waiting message;
                // otherwise showSearchWorker picks the dialog style.
                if (currentOrder.getClientOfferedPrice() != null) {
                    view.showCustomProgressDialog(true, context.getString(R.string.please_wait_client_offering));
                } else {
                    if (showSearchWorker == 0) {
                        view.showProgressDialog(true);
                    } else {
                        view.showCustomProgressDialog(true, "");
                    }
                }
            }

            // No hiding happens here. The dialog is closed in onError and in a non-OK onSuccess,
            // and stays up while an OK result moves on to saveOrder.
            @Override
            public void onPostExecute() {
            }

            @Override
            public void onError(Throwable e) {
                if (currentOrder.getClientOfferedPrice() != null) {
                    view.showCustomProgressDialog(false, "");
                } else {
                    if (showSearchWorker == 0) {
                        view.showProgressDialog(false);
                    } else {
                        view.showCustomProgressDialog(false, "");
                    }
                }

                // Error code 89 with a car known to the profile repository shows the required car
                // by its description; other server errors show the description of their info, and
                // non-server errors the description of an empty string.
                if (e instanceof ResponseError) {

                    ResponseError responseError = ((ResponseError) e);
                    if (responseError.getErrorCode() == 89 && profileRepository.getCar(responseError.getInfo()) != null) {
                        view.back(context.getString(R.string.error_required_car, profileRepository.getCar(responseError.getInfo()).getWorkerCarDescr()));
                    } else {
                        view.back(ErrorUtils.getErrorDescription(responseError.getInfo()));
                    }
                } else {
                    view.back(ErrorUtils.getErrorDescription(""));
                }
            }

            @Override
            public void onSuccess(int setResult, String info) {
                // A reply other than "OK" hides whichever dialog was shown and goes back with its
                // description.
                if (!info.equals("OK")) {
                    if (currentOrder.getClientOfferedPrice() != null) {
                        view.showCustomProgressDialog(false, "");
                    } else {
                        if (showSearchWorker == 0) {
                            view.showProgressDialog(false);
                        } else {
                            view.showCustomProgressDialog(false, "");
                        }
                    }
                    view.back(ErrorUtils.getErrorDescription(info));
                }

                // setResult is checked separately from info, and only value 2 stores and starts
                // the order.
                switch (setResult) {
                    case 2:
                        saveOrder();
                        break;
                }
            }
        });
    }

    @Override
    public void onReserveOrder(String orderId, String statusCode, String uuid, int timeToClient) {
        // Reserving passes the chosen time straight through without the status "55" recomputation.
        orderRepository.setOrderStatus(currentDriver, orderId, statusCode, uuid, timeToClient, "", new RequestCallbackListener() {
            @Override public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override public void onError(Throwable e) {
                view.showError(ErrorUtils.getErrorDescription(e));
            }

            @Override
            public void onSuccess(int result) {
                view.closeOffer();
            }

            @Override
            public void onSuccess(int setResult, String info) {
                if (!info.equals("OK")) {
                    view.back(ErrorUtils.getErrorDescription(info));
                }

                view.closeOffer();
            }
        });
    }

    @Override
    public void saveOrder() {
        // The local variable hides the field and is the order linked to the city tariff on load.
        Order currentOrder = tariffCity.getOrder();
        currentOrder.setCurrentDriver(currentDriver);
        currentOrder.setStage(0);
        // The copies below move values from cost data onto the order fields used once the order is
        // running.
        currentOrder.setStartPoint(currentOrder.getCostData().getStartPointLocation());

        currentOrder.setFix(currentOrder.getCostData().isFix());
        currentOrder.setFixByDispatcher(currentOrder.getCostData().isFixByDispatcher());
        currentOrder.setAdditionalsCost(currentOrder.getCostData().getAdditionalsCost());
        currentOrder.setSummaryDistance(currentOrder.getCostData().getSummaryDistance());
        currentOrder.setSummaryCost(currentOrder.getCostData().getSummaryCost());
        currentOrder.setSummaryTime(currentOrder.getCostData().getSummaryTime());
        currentOrder.setEnableParkingRatio(currentOrder.getCostData().getEnableParkingRatio());
        currentOrder.setCalculationPoint(currentOrder.getCostData().getTariffInfo().getCalculationPoint());
        currentOrder.setDopCost(Double.parseDouble(currentOrder.getCostData().getAdditionalsCost()));

        // The operator cost is set only for dispatcher-fixed orders, and costOrder only for fixed
        // orders, from the summary cost.
        if (currentOrder.isFixByDispatcher() == 1) {
            currentOrder.setOperatorCost(currentOrder.getCostData().getSummaryCost());
        }
        if (currentOrder.isFix() == 1) {
            currentOrder.setCostOrder(Double.parseDouble(currentOrder.getSummaryCost()));
        }

        // The raw tariff JSON is stored on the order so the tariffs can be rebuilt from the stored
        // order.
        currentOrder.setJsonCityTariff(tariffCityStr);
        currentOrder.setJsonTrackTariff(tariffTrackStr);
        currentOrder.setJsonAirportTariff(tariffAirportStr);
        currentOrder.setJsonStationTariff(tariffStationStr);

        // Wait times are multiplied by -60000 and stored as negative values; for example 3 gives
        // -180000. Airport and station are only set when those tariffs exist.
        currentOrder.setTimeWaitCityClient(tariffCity.getWaitTime() * -60000L);
        currentOrder.setTimeWaitTrackClient(tariffTrack.getWaitTime() * -60000L);

        if (tariffAirport != null) {
            currentOrder.setTimeWaitAirportClient(tariffAirport.getWaitTime() * -60000L);
        }
        if (tariffStation != null) {
            currentOrder.setTimeWaitStationClient(tariffStation.getWaitTime() * -60000L);
        }

        currentOrder.setHandBrake(currentOrder.getTariff().getAutoDowntime());
        // The wait and order start times are both stamped with the current time.
        currentOrder.setTimeBeginWait(new Date().getTime());
        currentOrder.setTimeBeginOrder(new Date().getTime());

        // Driving wait times are multiplied by 1000 and negated; for example 30 gives -30000.
        currentOrder.setTimeWaitCityInOrder(-(tariffCity.getWaitDrivingTime() * 1000L));
        currentOrder.setTimeWaitTrackInOrder(-(tariffTrack.getWaitDrivingTime() * 1000L));

        currentOrder.setSelectedTimeToClient(timeToClient);

        if (cart != null) {
            // The cart is saved before its items because each item copies cart.getId() as its
            // cart id. Additives are saved before the item they belong to.
            cart.save();
            for (CartItem cartItem : cart.getItems()) {
                for (Additive additive : cartItem.getAdditives()) {
                    additive.setItemId(cartItem.getId());
                    additive.setOrderId(currentOrder.getOrderId());
                    additive.save();
                }

                cartItem.setCartId(String.valueOf(cart.getId()));
                cartItem.setOrderId(currentOrder.getOrderId());
                cartItem.save();
            }
        }

        try {
            // Both costs are parsed in one block, so a failure on the city cost also skips the
            // out-of-city cost.
            currentOrder.setFixCityCost(Double.parseDouble(currentOrder.getCostData().getCityCost()));
            currentOrder.setFixOutCityCost(Double.parseDouble(currentOrder.getCostData().getOutCityCost()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A pre-order flagged "1" is stored as "reserve" with order type 4; every other order is
        // stored as "new".
        if (currentOrder.isPreOrder() != null && currentOrder.isPreOrder().equals("1")) {
            currentOrder.setPasName("reserve");
            currentOrder.setTypeOrder(4);
        } else {
            currentOrder.setPasName("new");
        }

        // The parking zone is looked up from the first address only when the order enables a
        // parking ratio and intervals are off.
        if (currentOrder.getEnableParkingRatio() == 1 && !AppParams.USE_INTERVALS) {
            parkingStart = UiUtils.getParkingDopCost(Double.parseDouble(currentOrder.getAddress().get(0).getLat()), Double.parseDouble(currentOrder.getAddress().get(0).getLon()));
        }

        // A fixed order with a promo discount stores the undiscounted summary cost. It is used as
        // is when the parking ratio applies without intervals; otherwise parking cost is added to
        // it.
        if (currentOrder.isFix() == 1 && currentOrder.getPromoCodeDiscount() > 0) {
            if (parkingStart != null) {
                if (currentOrder.isFix() == 1 && currentOrder.getEnableParkingRatio() == 1 && !AppParams.USE_INTERVALS) {
                    currentOrder.setSummaryCost(currentOrder.getCostData().getSummaryCostNoDiscount());
                } else {
                    currentOrder.setSummaryCost(
                            String.valueOf(
                                    UiUtils.addParkingCost(parkingStart, Double.parseDouble(currentOrder.getCostData().getSummaryCostNoDiscount()), 0)
                            ));
                }
            } else {
                // Without a parking zone, the undiscounted summary is used when it is not empty,
                // otherwise the plain summary; an exception also falls back to the plain summary.
                try {
                    if (!TextUtils.isEmpty(currentOrder.getCostData().getSummaryCostNoDiscount())) {
                        currentOrder.setSummaryCost(currentOrder.getCostData().getSummaryCostNoDiscount());
                    } else {
                        currentOrder.setSummaryCost(currentOrder.getCostData().getSummaryCost());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    currentOrder.setSummaryCost(currentOrder.getCostData().getSummaryCost());
                }
            }
        } else {
            // Orders that are not fixed, or have no discount, set costOrder from the summary cost,
            // with parking cost added only in the inner else branch.
            if (parkingStart != null) {
                if (currentOrder.isFix() == 1 && currentOrder.getEnableParkingRatio() == 1 && !AppParams.USE_INTERVALS) {
                    currentOrder.setCostOrder(Double.parseDouble(currentOrder.getCostData().getSummaryCost()));
                } else {
                    currentOrder.setCostOrder(
                            UiUtils.addParkingCost(
                                    parkingStart, Double.parseDouble(currentOrder.getCostData().getSummaryCost()), 0));
                }
            } else {
                currentOrder.setCostOrder(Double.parseDouble(currentOrder.getCostData().getSummaryCost()));
            }
        }

        // A start point of "in" takes planting cost, minimum price and rounding from the city
        // tariff, and any other value from the track tariff; a rounding of zero or less becomes 1.
        if (currentOrder.getCostData().getStartPointLocation().equals("in")) {
            if (parkingStart != null) {
                currentOrder.setPlantingCost(UiUtils.addParkingCost(parkingStart, tariffCity.getPlantingPrice(), 0));
            } else {
                currentOrder.setPlantingCost(tariffCity.getPlantingPrice());
            }

            currentOrder.setMinPrice(tariffCity.getMinPrice());
            currentOrder.setRounding(tariffCity.getRounding() > 0 ? tariffCity.getRounding() : 1);
            currentOrder.setRoundingType(tariffCity.getRoundingType());
        } else {
            if (parkingStart != null) {
                currentOrder.setPlantingCost(UiUtils.addParkingCost(parkingStart, tariffTrack.getPlantingPrice(), 0));
            } else {
                currentOrder.setPlantingCost(tariffTrack.getPlantingPrice());
            }

            currentOrder.setMinPrice(tariffTrack.getMinPrice());
            currentOrder.setRounding(tariffTrack.getRounding() > 0 ? tariffTrack.getRounding() : 1);
            currentOrder.setRoundingType(tariffTrack.getRoundingType());
        }

        try {
            // A failure here resets the bonus payment to "0".
            currentOrder.setBonusPayment(currentOrder.getBonusPayment());

        } catch (Exception e) {
            e.printStackTrace();
            currentOrder.setBonusPayment("0");
        }

        currentOrder.setJsonCityTariff(tariffCityStr);
        currentOrder.setJsonTrackTariff(tariffTrackStr);
        currentOrder.setJsonAirportTariff(tariffAirportStr);
        currentOrder.setJsonStationTariff(tariffStationStr);

        try {
            // A non-empty passenger phone replaces the order phone in the stored order.
            if (currentOrder.getClientPassengerPhone() != null && currentOrder.getClientPassengerPhone().length() > 0) {
                currentOrder.setPhone(currentOrder.getClientPassengerPhone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Bonus details are copied only when bonus payment is "1" and bonus data exists; a
            // failure, such as a null bonus payment, is printed and skips the copy.
            if (currentOrder.getBonusPayment().equals("1") && currentOrder.getBonusData() != null) {
                currentOrder.setBonusId(currentOrder.getBonusData().getBonusId());
                currentOrder.setPaymentMethod(currentOrder.getBonusData().getPaymentMethod());
                currentOrder.setMaxPaymentType(currentOrder.getBonusData().getMaxPaymentType());
                currentOrder.setMaxPayment(currentOrder.getBonusData().getMaxPayment());
                currentOrder.setClientBonusBalance(currentOrder.getBonusData().getClientBonusBalance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The order is saved before its fines, points, options, tariff, bonus data, cost data and
        // client, each of which is linked to it with setOrder and then saved.
        currentOrder.save();

        if (!currentOrder.getFineList().isEmpty()) {
            for (Fines fine : currentOrder.getFineList()) {
                fine.setOrder(currentOrder);
                fine.save();
            }
        }


        for (Point point : pointList) {
            point.setOrder(currentOrder);
            point.save();
        }
        for (Options options : optionsList) {
            options.setOrder(currentOrder);
            options.save();
        }
        Tariff tariff = currentOrder.getTariff();
        tariff.setOrder(currentOrder);
        tariff.save();
        if (currentOrder.getBonusData() != null) {
            BonusData bonusData = currentOrder.getBonusData();
            bonusData.setOrder(currentOrder);
            bonusData.save();
        }

        CostData costData = currentOrder.getCostData();
        costData.setOrder(currentOrder);
        costData.save();

        Client client = currentOrder.getClient();
        if (client != null) {
            client.setOrder(currentOrder);
            client.save();
        }

        // The city and track tariffs are always saved; airport and station only when they were
        // built.
        tariffCity.save();
        tariffTrack.save();
        if (tariffAirport != null) {
            tariffAirport.save();
        }
        if (tariffStation != null) {
            tariffStation.save();
        }

        // The cost passed on is the operator cost for dispatcher-fixed orders, the summary cost
        // for other fixed orders, and costOrder as text otherwise. For example, fix 1 with
        // dispatcher fix 0 passes the summary cost.
        view.beginOrder(profile, currentOrder.isFix() == 1 ?
                currentOrder.isFixByDispatcher() == 1 ? currentOrder.getOperatorCost() : currentOrder.getSummaryCost()
                : String.valueOf(currentOrder.getCostOrder()));
    }

    @Override
    public void onDestroyView() {
        // The order repository is cleared when the view is destroyed.
        orderRepository.clear();
    }
}
