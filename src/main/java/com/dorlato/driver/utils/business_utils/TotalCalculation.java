/*
 * Works out the final fare for the driver's current order and builds the summary JSON that
 * describes it. init must run first: it loads the driver, profile, order and the two client
 * tariffs ("CITY" and "TRACK"), and it saves the summed distance and time. updateOrderFromDB
 * reloads the order and adds up the client wait. It then reaches calculateCost, either at once or
 * after the bonus balance request. calculateCost picks the min price and rounding, sets finalCost
 * and orderType, then hands off to calculateAdditionalCost, which applies promo and bonus, saves
 * the order and posts ShowOrderDataEvent. getJsonOrderData reads fields left by those steps:
 * orderType, additionalCost, promo, bonus and timeWaitClient.
 */
package com.dorlato.driver.utils.business_utils;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.BonusData;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.OrderInterval;
import com.dorlato.driver.data.entity.order.tariff.ClientTariff;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.data.events.calculation_events.ShowContentEvent;
import com.dorlato.driver.data.events.calculation_events.ShowOrderDataEvent;
import com.dorlato.driver.data.events.calculation_events.ShowPaymentTypeEvent;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.utils.BonusSystem;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.UiUtils;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TotalCalculation {

    /**
     * Static, so every instance shares them. They are recomputed from the order in init,
     * updateOrderFromDB and getJsonOrderData: bonus is on only when the order's bonus payment
     * equals "1", and promo only when the promo discount is above 0.
     */
    public static boolean ENABLED_BONUS_SYSTEM, ENABLED_PROMO_CODE_DISCOUNT;
    private CurrentDriver currentDriver;

    private Order order;
    /**
     * Set only by checkParking, as the rounded parking surcharge. It keeps its previous value (0
     * at first) when that method fails or is not reached, and it is passed out in
     * ShowOrderDataEvent.
     */
    double districtCost;
    /**
     * Holds the rounded fare after the min price and parking steps. calculateAdditionalCost may
     * then lower it by the promo discount before it is saved as the order's final cost.
     */
    double finalCost;
    /**
     * Depending on the branch it ends as the cost before promo, or as the BonusSystem.getBonusCost
     * result. Branches that do not assign it keep the value from the previous calculation.
     */
    double additionalCost = 0f;

    private ClientTariff tariffCity;
    private ClientTariff tariffTrack;

    /**
     * Sum in milliseconds of the positive client wait times. It is filled only when the order has
     * a client wait price, and it is reset on each updateOrderFromDB.
     */
    private long timeWaitClient = 0;
    /**
     * Kept as text for the event and the JSON. promo is the amount the promo discount removed, and
     * bonus is the difference between the cost and the getBonusCost result, formatted by
     * Round.roundFormat10.
     */
    private String bonus = "0.0", promo = "0.0";
    /**
     * Time in milliseconds and distance covered by the planting price, set in getJsonOrderData
     * from the tariff of the start zone. Each call sets only the city pair or the track pair; the
     * other pair keeps its earlier value, 0 at first.
     */
    private long includeCityTime;
    private double includeCityDis;
    private long includeTrackTime;
    private double includeTrackDis;

    /**
     * Calculation case chosen in calculateCost. 1 is metered at or above the min price, 2 is
     * metered with a fixed interval and above the min, and 3 is metered raised to the min. 4 is a
     * fixed price without a fixed interval, 5 is fixed with an interval, and 6 is fixed with an
     * interval raised to the min. 7 is an operator cost, and 8 is an operator cost with a
     * quantitative tariff.
     */
    int orderType;
    private Profile profile;

    @Inject
    OrderRepository orderRepository;

    @Inject
    ProfileRepository profileRepository;

    @Inject
    CurrentDriverRepository currentDriverRepository;

    /**
     * The repositories are injected after construction, so nothing here can use them; init has to
     * be called before any other method.
     */
    @Inject
    public TotalCalculation() {
    }

    /**
     * Loads the last order of the current driver and writes its totals back before reading the
     * tariffs. Free time counts only when positive. For example, city 600000 + track 300000 +
     * waits 60000 and 0, with free time -5000, gives a sumTime of 960000 ms.
     */
    public void init(Context context) {
        currentDriver = currentDriverRepository.getCurrentDriver();
        profile = profileRepository.getProfile(currentDriver);
        order = orderRepository.getLastOrder(currentDriver);
        // City and track distances are added first and then rounded once by Round.roundFormatDis.
        order.setSumDistance(Round.roundFormatDis(order.getDisCityInOrder() + order.getDisTrackInOrder()));
        order.setSumTime(order.getTimeCityInOrder() + order.getTimeTrackInOrder() + order.getTimeWaitCityInOrder()
                + order.getTimeWaitTrackInOrder() + (order.getTimeFreeInOrder() > 0 ? order.getTimeFreeInOrder() : 0));
        order.save();
        tariffCity = orderRepository.getClientTariff("CITY", order);
        tariffTrack = orderRepository.getClientTariff("TRACK", order);
        ENABLED_BONUS_SYSTEM = order.getBonusPayment().equals("1");
        ENABLED_PROMO_CODE_DISCOUNT = order.getPromoCodeDiscount() > 0;
    }

    /**
     * The stage is saved straight away so it persists without waiting for a cost calculation.
     */
    public void setOrderStage(int stage) {
        order.setStage(stage);
        order.save();
    }

    /**
     * Uses getCurrentOrder, unlike init's getLastOrder, and needs the profile loaded by init for
     * the did-not-pay button flag in ShowPaymentTypeEvent.
     */
    public void updateOrderFromDB() {
        order = orderRepository.getCurrentOrder(currentDriverRepository.getCurrentDriver());
        // Logging is wrapped so a failure while turning the order into text cannot stop the
        // recalculation.
        try {
            Timber.d("ORDER %s", order);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new ShowPaymentTypeEvent(order.getPayment(), profile.getShowDidNotPayButton()));
        ENABLED_BONUS_SYSTEM = order.getBonusPayment().equals("1");
        ENABLED_PROMO_CODE_DISCOUNT = order.getPromoCodeDiscount() > 0;
        // Reset before summing so repeated calls do not pile up. With a client wait price set,
        // city 120000, track 0, airport 30000 and station -1 add up to 150000 ms.
        timeWaitClient = 0;
        if (order.getPriceClientWait() > 0) {
            if (order.getTimeWaitCityClient() > 0)
                timeWaitClient += order.getTimeWaitCityClient();
            if (order.getTimeWaitTrackClient() > 0)
                timeWaitClient += order.getTimeWaitTrackClient();
            if (order.getTimeWaitAirportClient() > 0)
                timeWaitClient += order.getTimeWaitAirportClient();
            if (order.getTimeWaitStationClient() > 0)
                timeWaitClient += order.getTimeWaitStationClient();
        }
        // With bonuses on, the cost is calculated inside the server callback, so finalCost and the
        // event arrive later than this call returns.
        if (ENABLED_BONUS_SYSTEM) {
            refreshBonusData(order.getOrderId());
        } else {
            calculateCost();
        }
    }

    /**
     * Returns the parking zone text of the last route point; calculateCost compares it with
     * "city".
     */
    private String getLastPosition() {
        return orderRepository.getLastRoute().getParking();
    }

    /**
     * A missing route of type 1 shows up as a NullPointerException on getParking, which triggers
     * the type 2 lookup. If that one is missing too, the exception reaches calculateCost's catch.
     */
    private String getFirstPosition() {
        String point;
        try {
            point = orderRepository.getFirstRouteInOrder(order, 1).getParking();
        } catch (NullPointerException npe) {
            // no route of the first type, fall back to the second one
            point = orderRepository.getFirstRouteInOrder(order, 2).getParking();
        }
        return point;
    }

    public void calculateCost() {
        // A null operator cost means the fare comes from the metered order data; otherwise the
        // operator's figure is used in the else branch.
        if (order.getOperatorCost() == null) {
            try {
                // The calculation point decides where the min price and rounding come from.
                // "start" and "finish" take the whole city tariff when the first or last zone is
                // "city", and the track tariff otherwise. "largest" and "smallest" act only when
                // the two zones differ and change just the min price, to the max or min of both.
                switch (order.getCalculationPoint()) {
                    case "start":
                        String p = getFirstPosition();
                        if (p != null) {
                            if (p.equals("city")) {
                                order.setMinPrice(tariffCity.getMinPrice());
                                order.setRounding(tariffCity.getRounding());
                                order.setRoundingType(tariffCity.getRoundingType());
                            } else {
                                order.setMinPrice(tariffTrack.getMinPrice());
                                order.setRounding(tariffTrack.getRounding());
                                order.setRoundingType(tariffTrack.getRoundingType());
                            }
                        }
                        break;
                    case "finish":
                        p = getLastPosition();
                        if (p != null) {
                            if (p.equals("city")) {
                                order.setMinPrice(tariffCity.getMinPrice());
                                order.setRounding(tariffCity.getRounding());
                                order.setRoundingType(tariffCity.getRoundingType());
                            } else {
                                order.setMinPrice(tariffTrack.getMinPrice());
                                order.setRounding(tariffTrack.getRounding());
                                order.setRoundingType(tariffTrack.getRoundingType());
                            }
                        }
                        break;
                    case "largest":
                        if (!getLastPosition().equals(getFirstPosition())) {
                            order.setMinPrice(Math.max(tariffCity.getMinPrice(), tariffTrack.getMinPrice()));
                        }
                        break;
                    case "smallest":
                        if (!getLastPosition().equals(getFirstPosition())) {
                            order.setMinPrice(Math.min(tariffCity.getMinPrice(), tariffTrack.getMinPrice()));
                        }
                        break;
                }
            } catch (Exception e) {
                // A null calculation point, an unknown value or a missing route lands here,
                // leaving the order's stored min price and rounding in place; the calculation then
                // goes on.
                e.printStackTrace();
            }

            // For fixed orders, a fixed interval means the cost is built from parts and held to
            // the min price (types 5 and 6). Otherwise the stored summary cost plus the waits is
            // used with no min check (type 4).
            if (order.isFix() == 1) {
                if (orderRepository.isOrderContainFixInterval(order)) {
                    // For example, cost 300 + extra 50 + planting 100 + client wait 20 + city wait
                    // 10 + track wait 0 gives 480 before rounding. With a min price of 500 it
                    // becomes 500 and type 6.
                    finalCost = Double.parseDouble(Round.roundFormatFinal(order.getCostOrder() + order.getDopCost() + order.getPlantingCost() +
                            order.getPriceClientWait() + order.getPriceCityWaitInOrder() + order.getPriceTrackWaitInOrder(), order.getRounding(), order.getRoundingType()));
                    if (finalCost < order.getMinPrice()) {
                        finalCost = order.getMinPrice();
                        orderType = 6;
                    } else {
                        orderType = 5;
                    }
                } else {
                    // The summary cost is parsed with Double.parseDouble, which throws on null or
                    // non-numeric text; this part sits outside the try above.
                    finalCost = Double.parseDouble(Round.roundFormatFinal(Double.parseDouble(order.getSummaryCost()) + order.getPriceClientWait() + order.getPriceCityWaitInOrder() + order.getPriceTrackWaitInOrder(),
                            order.getRounding(), order.getRoundingType()));
                    orderType = 4;
                }
            } else {
                // Metered fare: base cost, the additional cost from the min price, extras,
                // planting, all wait prices, the prices outside the order and the interval price.
                // The sum is rounded once with the order's rounding settings.
                finalCost = Double.parseDouble(Round.roundFormatFinal(order.getCostOrder() + order.getMinPriceAdditionalCost() + order.getDopCost() + order.getPlantingCost() +
                                order.getPriceClientWait() + order.getPriceCityWaitInOrder() + order.getPriceCityOutOrder()
                                + order.getPriceIntervalInOrder() + order.getPriceTrackOutOrder() + order.getPriceTrackWaitInOrder(),
                        order.getRounding(), order.getRoundingType()));
                // The parking surcharge applies only when the tariff enables the parking ratio and
                // interval mode is off.
                if (order.getEnableParkingRatio() == 1 && !AppParams.USE_INTERVALS) {
                    finalCost = checkParking(finalCost);
                }
                // A fixed interval with a cost strictly above the min price is type 2 with no min
                // check. Otherwise the min price is a floor: with a min of 500, a cost of 450
                // becomes 500 (type 3) and a cost of 500 stays as it is (type 1).
                if (orderRepository.isOrderContainFixInterval(order) && finalCost > order.getMinPrice()) {
                    orderType = 2;
                } else {
                    if (finalCost < order.getMinPrice()) {
                        finalCost = order.getMinPrice();
                        orderType = 3;
                    } else {
                        orderType = 1;
                    }
                }
                Timber.d("finalCost222: " + finalCost + ", operator: " + order.getOperatorCost() + ", orderType: " + orderType);
            }
        } else {
            // A quantitative city tariff loads the cost data and rounds the operator cost (type
            // 8); otherwise the operator cost is used as given, without rounding (type 7).
            if (tariffCity.isQuantitative() != null && tariffCity.isQuantitative().equals("1")) {
                order.setCostData(orderRepository.getCostDataByOrder(order));
                orderType = 8;
                finalCost = Double.parseDouble(Round.roundFormatFinal(Double.parseDouble(order.getOperatorCost()), order.getRounding(), order.getRoundingType()));
            } else {
                orderType = 7;
                finalCost = Double.parseDouble(order.getOperatorCost());
            }
        }
        // Called at the end of every path so the discounts, the saved final cost and the event
        // always follow a recalculation.
        calculateAdditionalCost();
    }

    /**
     * orderType picks the discount rules. A value outside 1 to 8, such as 0 before any
     * calculateCost, skips the switch and only saves and posts.
     */
    public void calculateAdditionalCost() {
        switch (orderType) {
            case 8:
            case 7:
                // Operator costs overwrite the summary cost, and any promo shows as "0" because no
                // promo discount is taken off them.
                order.setSummaryCost(String.valueOf(finalCost));
                if (ENABLED_PROMO_CODE_DISCOUNT) promo = "0";
                if (ENABLED_BONUS_SYSTEM) {
                    // bonus is finalCost minus the getBonusCost result, which is then kept in
                    // additionalCost. If that result were 420 on 500, bonus would be 80 formatted
                    // by roundFormat10, and additionalCost would be 420.
                    bonus = Round.roundFormat10(finalCost - BonusSystem.getBonusCost(finalCost, tariffCity.getMaxPayment(), tariffCity.getClientBonusBalance(), tariffCity.getMaxPaymentType(), tariffCity.getPaymentMethod()));
                    additionalCost = BonusSystem.getBonusCost(finalCost, tariffCity.getMaxPayment(), tariffCity.getClientBonusBalance(), tariffCity.getMaxPaymentType(), tariffCity.getPaymentMethod());
                }
                break;
            case 2:
            case 1:
            case 3:
                // With both on, additionalCost keeps the cost before promo, and bonus is worked
                // out from the discounted finalCost. If 1000 became 900, promo is "100.0" and
                // additionalCost stays 1000.
                if (ENABLED_BONUS_SYSTEM && ENABLED_PROMO_CODE_DISCOUNT) {
                    additionalCost = finalCost;
                    finalCost = BonusSystem.getPromoCost(additionalCost, order.getPromoCodeDiscount());
                    promo = String.valueOf((additionalCost - finalCost));
                    bonus = Round.roundFormat10(finalCost - BonusSystem.getBonusCost(finalCost, tariffCity.getMaxPayment(), tariffCity.getClientBonusBalance(), tariffCity.getMaxPaymentType(), tariffCity.getPaymentMethod()));
                } else if (ENABLED_PROMO_CODE_DISCOUNT) {
                    // Promo only: the cost before discount goes to additionalCost and finalCost
                    // becomes the discounted value; bonus keeps its earlier text.
                    additionalCost = finalCost;
                    finalCost = BonusSystem.getPromoCost(additionalCost, order.getPromoCodeDiscount());
                    promo = String.valueOf((additionalCost - finalCost));
                } else if (ENABLED_BONUS_SYSTEM) {
                    // A null payment method is logged to Crashlytics together with the tariff
                    // text; the calculation still goes on with it.
                    if (tariffCity.getPaymentMethod() == null) {
                        FirebaseCrashlytics.getInstance().log("BONUS SYSTEM PAYMENT NULL: " + tariffCity.toString());
                        Timber.d("tariffCity: %s", tariffCity);
                    }
                    // Bonus only: finalCost is left as is. additionalCost briefly holds it for the
                    // difference, then takes the getBonusCost result.
                    additionalCost = finalCost;
                    bonus = Round.roundFormat10(additionalCost - BonusSystem.getBonusCost(finalCost, tariffCity.getMaxPayment(), tariffCity.getClientBonusBalance(), tariffCity.getMaxPaymentType(), tariffCity.getPaymentMethod()));
                    additionalCost = BonusSystem.getBonusCost(finalCost, tariffCity.getMaxPayment(), tariffCity.getClientBonusBalance(), tariffCity.getMaxPaymentType(), tariffCity.getPaymentMethod());
                }
                break;
            case 6:
            case 5:
            case 4:
                // The fixed-price types use the same promo and bonus rules as the metered ones,
                // except in the bonus-only branch below.
                if (ENABLED_BONUS_SYSTEM && ENABLED_PROMO_CODE_DISCOUNT) {
                    additionalCost = finalCost;
                    finalCost = BonusSystem.getPromoCost(additionalCost, order.getPromoCodeDiscount());
                    promo = String.valueOf((additionalCost - finalCost));
                    bonus = Round.roundFormat10(finalCost - BonusSystem.getBonusCost(finalCost, tariffCity.getMaxPayment(), tariffCity.getClientBonusBalance(), tariffCity.getMaxPaymentType(), tariffCity.getPaymentMethod()));
                } else if (ENABLED_PROMO_CODE_DISCOUNT) {
                    additionalCost = finalCost;
                    finalCost = BonusSystem.getPromoCost(additionalCost, order.getPromoCodeDiscount());
                    promo = String.valueOf((additionalCost - finalCost));
                } else if (ENABLED_BONUS_SYSTEM) {
                    // Here the cost is rounded again with the order's rounding before the bonus is
                    // worked out, and that rounded value is what gets compared with getBonusCost.
                    additionalCost = Double.parseDouble(Round.roundFormatFinal(finalCost, order.getRounding(), order.getRoundingType()));
                    bonus = Round.roundFormat10(additionalCost - BonusSystem.getBonusCost(additionalCost, tariffCity.getMaxPayment(), tariffCity.getClientBonusBalance(), tariffCity.getMaxPaymentType(), tariffCity.getPaymentMethod()));
                    additionalCost = BonusSystem.getBonusCost(additionalCost, tariffCity.getMaxPayment(), tariffCity.getClientBonusBalance(), tariffCity.getMaxPaymentType(), tariffCity.getPaymentMethod());
                }
                break;
        }
        // getJsonOrderData later reads this text back as "summary_cost".
        order.setFinalOrderCost(String.valueOf(finalCost));
        order.save();
        // The event carries the state of this calculation, including districtCost and the bonus
        // and promo text, which may be left from an earlier run.
        EventBus.getDefault().post(new ShowOrderDataEvent(order, tariffCity, tariffTrack, profile, orderType, finalCost, additionalCost, districtCost, bonus, promo));
    }

    /**
     * The parameter hides the field, but calculateCost passes the field itself, so both hold the
     * same value when districtCost is taken. For example, 480 raised to 530 gives a districtCost
     * of 50. On any exception the input comes back unchanged.
     */
    private double checkParking(double finalCost) {
        try {
            Parking parkingCost = UiUtils.getParkingDopCost(orderRepository.getLastRoute().getLat(), orderRepository.getLastRoute().getLon());
            double defaultCost = UiUtils.addParkingCost(parkingCost, finalCost, 1);
            districtCost = Round.roundFormatCost((defaultCost - this.finalCost));
            finalCost = defaultCost;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalCost;
    }

    /**
     * Content is hidden until the server answers the bonus balance request. Cost is recalculated
     * on success and on error; after an error the balance saved earlier is used. The balance is
     * floored before saving, so "123.75" becomes 123.0.
     */
    private void refreshBonusData(String orderId) {
        EventBus.getDefault().post(new ShowContentEvent(false));
        // Uses the driver loaded by init. calculateCost runs only inside the callbacks, so this
        // method returns before the cost is known.
        orderRepository.getOrderBonusData(currentDriver, orderId, new RequestCallbackListener() {
            @Override
            public void onSuccess(BonusData data) {
                tariffCity.setClientBonusBalance(Math.floor(Double.parseDouble(data.getClientBonusBalance())));
                // Saved so later calculations that have no fresh answer use this floored balance.
                tariffCity.save();
                calculateCost();
                EventBus.getDefault().post(new ShowContentEvent(true));
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                calculateCost();
                EventBus.getDefault().post(new ShowContentEvent(true));
            }

            @Override
            public void onPreExecute(Disposable d) {

            }

            @Override
            public void onPostExecute() {

            }
        });
    }

    /**
     * Builds the summary sent for the order, with most values as text. It relies on calculateCost
     * having run for orderType, additionalCost, promo and bonus, and on updateOrderFromDB for
     * timeWaitClient. A JSONException ends the build early and returns whatever was added so far.
     */
    public String getJsonOrderData() {
        JSONObject orderDataObj = new JSONObject();
        ENABLED_BONUS_SYSTEM = order.getBonusPayment().equals("1");
        ENABLED_PROMO_CODE_DISCOUNT = order.getPromoCodeDiscount() > 0;
        // The start zone picks which tariff's planting allowance applies. MIXED sets both minutes
        // and distance, and TIME reads getPlantingInclude as minutes. INTERVAL and DISTANCE set
        // distance only, and FIX sets the time to 0. A null accrual throws here, outside the try.
        if (order.getStartPoint().equals("in")) {
            switch (tariffCity.getAccrual()) {
                case "MIXED":
                    // The cast applies to the tariff value before multiplying, so any fraction of
                    // a minute is dropped: 5 minutes becomes 300000 ms.
                    includeCityTime = (long) tariffCity.getPlantingIncludeTime() * 60 * 1000;
                    includeCityDis = tariffCity.getPlantingInclude();
                    break;
                case "TIME":
                    includeCityTime = (long) tariffCity.getPlantingInclude() * 60 * 1000;
                    break;
                case "INTERVAL":
                case "DISTANCE":
                    includeCityDis = tariffCity.getPlantingInclude();
                    break;
                case "FIX":
                    includeCityTime = 0;
                    break;
            }
        } else {
            switch (tariffTrack.getAccrual()) {
                case "MIXED":
                    includeTrackTime = (long) tariffTrack.getPlantingIncludeTime() * 60 * 1000;
                    includeTrackDis = tariffTrack.getPlantingInclude();
                    break;
                case "TIME":
                    includeTrackTime = (long) tariffTrack.getPlantingInclude() * 60 * 1000;
                    break;
                case "INTERVAL":
                case "DISTANCE":
                    includeTrackDis = tariffTrack.getPlantingInclude();
                    break;
                case "FIX":
                    includeTrackTime = 0;
                    break;
            }
        }
        try {
            // Malformed interval JSON throws JSONException, which goes to the outer catch with the
            // object still empty.
            JSONArray cityJsonArray = new JSONArray(order.getIntervalCityJson());
            JSONArray trackJsonArray = new JSONArray(order.getIntervalTrackJson());
            double cityInCost = 0;
            try {
                // An element with no "price" stops the loop, and the sum keeps the prices added
                // before it.
                for (int i = 0; i < cityJsonArray.length(); i++) {
                    JSONObject jsonObject = cityJsonArray.getJSONObject(i);
                    cityInCost += jsonObject.getDouble("price");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            double trackInCost = 0;
            try {
                for (int i = 0; i < trackJsonArray.length(); i++) {
                    JSONObject jsonObject = trackJsonArray.getJSONObject(i);
                    trackInCost += jsonObject.getDouble("price");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Milliseconds become minutes with one decimal. For example, 965000 ms is 16.083
            // minutes, times 10 rounds to 161, giving 16.1.
            orderDataObj.put("summary_time", String.valueOf(Math.round((order.getSumTime() / (60 * 1000.0) * 10)) / 10.0));
            orderDataObj.put("summary_distance", String.valueOf(order.getSumDistance()));
            orderDataObj.put("summary_cost", order.getFinalOrderCost());
            // The test passes for any non-negative additionalCost. The key is added only when
            // bonus or promo is on, and its value is a number rather than text.
            if (additionalCost == 0 || additionalCost > 0) {
                if(ENABLED_BONUS_SYSTEM || ENABLED_PROMO_CODE_DISCOUNT) {
                    orderDataObj.put("summary_cost_with_discount", additionalCost);
                }
            }
            order.save();
            // For MIXED, the distance beyond the planting allowance is charged at the tariff's
            // next-km price.
            if (tariffCity.getAccrual().equals("MIXED")) {
                orderDataObj.put("city_cost", Round.roundFormat((order.getDisCityInOrder() - includeCityDis) * tariffCity.getNextKmPrice(), order.getRounding()));
                // Block units integer-divide the extra time by the block length. Extra time
                // shorter than one block charges one block price; otherwise the charge is blocks +
                // 1. For example, 40 minutes on 15_minute gives 2 + 1 = 3 prices. With no extra
                // time, the key is not written.
                switch (tariffCity.getNextCostUnit()) {
                    case "5_minute":
                        if (order.getTimeCityInOrder() - includeCityTime > 0) {
                            if ((order.getTimeCityInOrder() - includeCityTime) / (5 * 60 * 1000) == 0) {
                                orderDataObj.put("city_cost_time", String.valueOf(tariffCity.getNextTimePrice()));
                            } else {
                                orderDataObj.put("city_cost_time", Round.roundFormat((((order.getTimeCityInOrder() - includeCityTime) / (5 * 60 * 1000)) + 1) * tariffCity.getNextTimePrice(), order.getRounding()));
                            }
                        }
                        break;
                    default:
                        // Per-minute charge on the extra time, floored at 0. For example, 90000 ms
                        // is 1.5 minutes times the next-time price.
                        orderDataObj.put("city_cost_time", Round.roundFormat((Math.max(0L, order.getTimeCityInOrder() - includeCityTime) / (60 * 1000.0) * tariffCity.getNextTimePrice()), order.getRounding()));
                        break;
                    // Placing default before these cases does not change which case matches; a
                    // switch on strings matches by value.
                    case "15_minute":
                        if (order.getTimeCityInOrder() - includeCityTime > 0) {
                            if ((order.getTimeCityInOrder() - includeCityTime) / (15 * 60 * 1000) == 0) {
                                orderDataObj.put("city_cost_time", String.valueOf(tariffCity.getNextTimePrice()));
                            } else {
                                orderDataObj.put("city_cost_time", Round.roundFormat((((order.getTimeCityInOrder() - includeCityTime) / (15 * 60 * 1000)) + 1) * tariffCity.getNextTimePrice(), order.getRounding()));
                            }
                        }
                        break;
                    case "30_minute":
                        if (order.getTimeCityInOrder() - includeCityTime > 0) {
                            if ((order.getTimeCityInOrder() - includeCityTime) / (30 * 60 * 1000) == 0) {
                                orderDataObj.put("city_cost_time", String.valueOf(tariffCity.getNextTimePrice()));
                            } else {
                                orderDataObj.put("city_cost_time", Round.roundFormat((((order.getTimeCityInOrder() - includeCityTime) / (30 * 60 * 1000)) + 1) * tariffCity.getNextTimePrice(), order.getRounding()));
                            }
                        }
                        break;
                    case "1_hour":
                        if (order.getTimeCityInOrder() - includeCityTime > 0) {
                            if (((order.getTimeCityInOrder() - includeCityTime) / (60 * 60 * 1000)) == 0) {
                                orderDataObj.put("city_cost_time", String.valueOf(tariffCity.getNextTimePrice()));
                            } else {
                                orderDataObj.put("city_cost_time", Round.roundFormat((((order.getTimeCityInOrder() - includeCityTime) / (60 * 60 * 1000)) + 1) * tariffCity.getNextTimePrice(), order.getRounding()));
                            }
                        }
                        break;
                }
            } else {
                // For tariffs other than MIXED, the stored in-order city price is added to the
                // interval prices summed above.
                orderDataObj.put("city_cost", Round.roundFormat(order.getPriceCityInOrder() + cityInCost, order.getRounding()));
            }

            // Same rules as the city block, using the track tariff, the track allowance and the
            // out_city keys.
            if (tariffTrack.getAccrual().equals("MIXED")) {
                orderDataObj.put("out_city_cost", Round.roundFormat((order.getDisTrackInOrder() - includeTrackDis) * tariffTrack.getNextKmPrice(), order.getRounding()));
                switch (tariffTrack.getNextCostUnit()) {
                    default:
                        orderDataObj.put("out_city_cost_time", Round.roundFormat(Math.max(0L, order.getTimeTrackInOrder() - includeTrackTime) / (60 * 1000.0) * tariffTrack.getNextTimePrice(), order.getRounding()));
                        break;
                    case "5_minute":
                        if (order.getTimeTrackInOrder() - includeTrackTime > 0) {
                            if ((order.getTimeTrackInOrder() - includeTrackTime) / (5 * 60 * 1000) == 0) {
                                orderDataObj.put("out_city_cost_time", String.valueOf(tariffTrack.getNextTimePrice()));
                            } else {
                                orderDataObj.put("out_city_cost_time", Round.roundFormat((((order.getTimeTrackInOrder() - includeTrackTime) / (5 * 60 * 1000)) + 1) * tariffTrack.getNextTimePrice(), order.getRounding()));
                            }
                        }
                        break;
                    case "15_minute":
                        if (order.getTimeTrackInOrder() - includeTrackTime > 0) {
                            if ((order.getTimeTrackInOrder() - includeTrackTime) / (15 * 60 * 1000) == 0) {
                                orderDataObj.put("out_city_cost_time", String.valueOf(tariffTrack.getNextTimePrice()));
                            } else {
                                orderDataObj.put("out_city_cost_time", Round.roundFormat((((order.getTimeTrackInOrder() - includeTrackTime) / (15 * 60 * 1000)) + 1) * tariffTrack.getNextTimePrice(), order.getRounding()));
                            }
                        }
                        break;
                    case "30_minute":
                        if (order.getTimeTrackInOrder() - includeTrackTime > 0) {
                            if (((order.getTimeTrackInOrder() - includeTrackTime) / (30 * 60 * 1000)) == 0) {
                                orderDataObj.put("out_city_cost_time", "" + tariffTrack.getNextTimePrice());
                            } else {
                                orderDataObj.put("out_city_cost_time", Round.roundFormat((((order.getTimeTrackInOrder() - includeTrackTime) / (30 * 60 * 1000)) + 1) * tariffTrack.getNextTimePrice(), order.getRounding()));
                            }
                        }
                        break;
                    case "1_hour":
                        if (order.getTimeTrackInOrder() - includeTrackTime > 0) {
                            if (((order.getTimeTrackInOrder() - includeTrackTime) / (60 * 60 * 1000)) == 0) {
                                orderDataObj.put("out_city_cost_time", "" + tariffTrack.getNextTimePrice());
                            } else {
                                orderDataObj.put("out_city_cost_time", Round.roundFormat((((order.getTimeTrackInOrder() - includeTrackTime) / (60 * 60 * 1000)) + 1) * tariffTrack.getNextTimePrice(), order.getRounding()));
                            }
                        }
                        break;
                }
            } else {
                orderDataObj.put("out_city_cost", Round.roundFormat(order.getPriceTrackInOrder() + trackInCost, order.getRounding()));
            }

            // The unit quantity is sent only for the quantitative operator-cost case.
            if (orderType == 8) {
                orderDataObj.put("unit_quantity", String.valueOf(order.getUnitQuantity()));
            }
            // Extra city minutes with two decimals, or 0 when the allowance covers it all. For
            // example, 125000 ms beyond the allowance gives 2.08.
            if ((order.getTimeCityInOrder() - includeCityTime) > 0) {
                orderDataObj.put("city_time", String.valueOf((Math.round(((order.getTimeCityInOrder() - includeCityTime) / (60 * 1000.0)) * 100) / 100.0)));
            } else {
                orderDataObj.put("city_time", "" + 0);
            }

            // Unlike the MIXED city_cost, the distance here is floored at 0.0 before rounding.
            orderDataObj.put("city_distance", String.valueOf((order.getDisCityInOrder() - includeCityDis) > 0 ? Round.roundFormatDis((order.getDisCityInOrder() - includeCityDis)) : 0.0));

            if ((order.getTimeTrackInOrder() - includeTrackTime) > 0) {
                orderDataObj.put("out_city_time", String.valueOf((Math.round(((order.getTimeTrackInOrder() - includeTrackTime) / (60 * 1000.0)) * 100) / 100.0)));
            } else {
                orderDataObj.put("out_city_time", "" + 0);
            }

            orderDataObj.put("out_city_distance", String.valueOf((order.getDisTrackInOrder() - includeTrackDis) > 0 ? Round.roundFormatDis((order.getDisTrackInOrder() - includeTrackDis)) : 0.0));
            // Wait times are sent in seconds, divided down from milliseconds.
            orderDataObj.put("city_time_wait", String.valueOf(Math.round(order.getTimeWaitCityInOrder() / 1000)));
            orderDataObj.put("out_time_wait", String.valueOf(Math.round(order.getTimeWaitTrackInOrder() / 1000)));
            // Client wait in minutes with two decimals. It is 0 when updateOrderFromDB has not run
            // or the order has no client wait price.
            orderDataObj.put("before_time_wait", String.valueOf((Math.round((timeWaitClient / (60 * 1000.0)) * 100) / 100.0)));
            if (order.getDisTrackOutOrder() > 0) {
                orderDataObj.put("distance_for_plant", String.valueOf(Round.roundFormatDis(order.getDisTrackOutOrder())));
            } else {
                orderDataObj.put("distance_for_plant", "" + 0);
            }
            orderDataObj.put("city_wait_cost", Round.roundFormat(order.getPriceCityWaitInOrder(), order.getRounding()));
            orderDataObj.put("out_wait_cost", Round.roundFormat(order.getPriceTrackWaitInOrder(), order.getRounding()));
            if (order.getPriceTrackOutOrder() > 0) {
                orderDataObj.put("distance_for_plant_cost", Round.roundFormat(order.getPriceTrackOutOrder(), order.getRounding()));
            } else {
                orderDataObj.put("distance_for_plant_cost", "" + 0);
            }
            if (order.getPriceClientWait() > 0) {
                orderDataObj.put("before_time_wait_cost", Round.roundFormat(order.getPriceClientWait(), order.getRounding()));
            } else {
                orderDataObj.put("before_time_wait_cost", "" + 0);
            }
            // promo is whatever the last calculateAdditionalCost left: "0.0" at first and "0" for
            // operator costs.
            if (ENABLED_PROMO_CODE_DISCOUNT) {
                orderDataObj.put("promo_discount_value", promo);
                orderDataObj.put("promo_discount_percent", order.getPromoCodeDiscount());
            }

            // Bonus fields need the order's bonus flag and also bonus payment enabled on the city
            // tariff.
            if (ENABLED_BONUS_SYSTEM && tariffCity.isBonusPayment()) {
                orderDataObj.put("writeoff_bonus_id", tariffCity.getBonusId());
                orderDataObj.put("bonus", bonus);
            }

            JSONArray intervalsArray = new JSONArray();
            // The loop stops before the last interval, so 0 or 1 intervals give an empty array.
            // The list is fetched from the repository again on each pass and on each get.
            for (int i = 0; i < orderRepository.getIntervals(order).size() - 1; i++) {
                JSONObject object = new JSONObject();
                OrderInterval orderInterval = orderRepository.getIntervals(order).get(i);
                // A failure on one field leaves the rest of that interval's fields out, but the
                // object is still added.
                try {
                    object.put("is_fix", orderInterval.getIntervalFix());
                    object.put("cost", orderInterval.getIntervalCost());
                    object.put("city_distance", orderInterval.getDisCityInOrder());
                    object.put("out_city_distance", orderInterval.getDisTrackInOrder());
                    object.put("city_time", orderInterval.getTimeCityInOrder());
                    object.put("out_city_time", orderInterval.getTimeTrackInOrder());
                    object.put("city_time_wait", orderInterval.getTimeWaitCityInOrder());
                    object.put("out_time_wait", orderInterval.getTimeWaitTrackInOrder());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intervalsArray.put(object);
            }
            orderDataObj.put("intervals_data", intervalsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same text that is logged is returned, so the log shows exactly what the caller
        // receives.
        Timber.d("JSON_FINAL: %s", orderDataObj.toString());
        return orderDataObj.toString();
    }
}
