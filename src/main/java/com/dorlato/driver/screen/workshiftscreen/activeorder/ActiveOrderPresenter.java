/*
 * Runs the active-order screen: it loads the current driver, last order, profile, preferences and
 * the order's client tariffs, starts the taximeter over the event bus, and turns taximeter
 * summaries into the texts the view shows. startTaximeter must run first, because almost every
 * other method reads the order, profile, tariff and activity fields that it fills. Each
 * SummaryTaximeterEvent is handed to the prepare methods, which format timers, distance and price
 * into the view. The driver's step, cancel, call and navigation actions send status or callback
 * requests through the order repository. Their callbacks toggle the progress dialog, and they
 * close the order locally when the server reports one of two error codes.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder;

import android.app.Activity;

import com.dorlato.driver.App;
import com.dorlato.driver.BusinessConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.entity.Preferences;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.OrderInterval;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.Route;
import com.dorlato.driver.data.entity.order.tariff.ClientTariff;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.events.taximeter.NewIntervalEvent;
import com.dorlato.driver.data.events.taximeter.StartTaximeterEvent;
import com.dorlato.driver.data.events.taximeter.StopTaximeterEvent;
import com.dorlato.driver.data.events.taximeter.SummaryTaximeterEvent;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.screen.base.views.CustomToast;
import com.dorlato.driver.utils.ErrorUtils;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.business_utils.Taximeter;
import com.dorlato.driver.utils.business_utils.TotalCalculation;
import com.dorlato.driver.utils.UiUtils;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ActiveOrderPresenter extends BasePresenter implements ActiveOrderContract.IPresenter {
    @Inject
    CurrentDriverRepository currentDriverRepository;

    @Inject
    OrderRepository orderRepository;

    @Inject
    TotalCalculation totalCalculation;

    @Inject
    Taximeter taximeter;

    @Inject
    ProfileRepository profileRepository;

    @Inject
    PreferencesRepository preferencesRepository;

    private Order order;
    private Profile profile;
    private Preferences preferences;

    /**
     * Receives every result; it is fixed at construction and injected together with the
     * repositories.
     */
    private final ActiveOrderContract.IView view;
    private CurrentDriver currentDriver;

    private Activity activity;
    /**
     * Client tariffs of the order for each zone, loaded in startTaximeter; the airport and station
     * ones are null-checked before use, the city and track ones are not.
     */
    private ClientTariff tariffCity, tariffTrack, tariffAirport, tariffStation;
    /**
     * Keeps the automatic navigation launch in getAddresses to once per presenter.
     */
    private boolean isNaviShown = false;

    /**
     * Scratch strings for the formatted time, shared by the prepare methods that write them just
     * before building their output.
     */
    private String hours_str, minutes_str, seconds_str;
    /**
     * Wait allowance of the current zone in milliseconds, set by prepareTimeToClient and read by
     * getWaitTime; it stays 0 until the first prepareTimeToClient call.
     */
    private long tariffTimeWait;
    /**
     * Shared duration in milliseconds, overwritten by prepareTimeAll, prepareTimeToClient and
     * prepareTimeWaitClient before each formats it.
     */
    private long millisUntilFinished;
    /**
     * Parses the order's scheduled time string such as 12.03.2024 14:30 in the device locale; a
     * string in any other shape throws ParseException in the callers.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

    /**
     * Address list cached by getAddresses; onClickNavi reads it, so it is null until getAddresses
     * has run.
     */
    private List<Point> addresses;

    private String waitTime; //пока что только для часов гарантии

    @Inject
    ActiveOrderPresenter(ActiveOrderContract.IView activeOrderView) {
        this.view = activeOrderView;
    }

    /**
     * Last zone reported by handlePolygonOptions; it starts as city.
     */
    String polygon="city";

    @Override
    public void handlePolygonOptions(int stage, String polygon) {
        // The pause control is only updated in stage 2 and only while the order's hand brake value
        // is 0; the zone is stored in every case.
        this.polygon=polygon;
        if (stage == 2) {
            try {
                if (order.getHandBrake().equals("0")) {
                    // Pause is offered only when the tariff accrual is none of TIME, FIX or MIXED;
                    // the city zone uses the city tariff and every other zone, airport and station
                    // included, uses the track tariff. Any exception, for example from a null
                    // tariff or accrual, is caught and the control keeps its state.
                    if (polygon.equals("city"))
                        view.showPause(!(tariffCity.accrual.equals("TIME") || tariffCity.accrual.equals("FIX") || tariffCity.accrual.equals("MIXED")));
                    else view.showPause(!(tariffTrack.accrual.equals("TIME") || tariffTrack.accrual.equals("FIX") || tariffTrack.accrual.equals("MIXED")));
                }
            } catch (Exception error) {
            }
        }
    }

    @Override
    public void startTaximeter(Activity activity) {
        this.activity = activity;
        // Loads the order, preferences and profile from the current driver, which all later
        // methods depend on; a repeated call reloads them all.
        currentDriver = currentDriverRepository.getCurrentDriver();
        order = orderRepository.getLastOrder(currentDriver);
        preferences = preferencesRepository.getPreferences(currentDriver.getDriverSign());
        profile = profileRepository.getProfile(currentDriver);

        if (order.getStage() == 2 )
            view.showStop(false);

        // With the not-show-before-executing flag the price is hidden through stages 0 and 1, and
        // hidePriceAndAddress is not called at all. Otherwise price and address are hidden only in
        // stage 0 with the hide-before-arrived flag, and are explicitly shown again in every other
        // case.
        if (order.getStage() <= 1 && profile.getNotShowPriceBeforeExecuting().equals("1")){
            view.hidePrice(true);
        } else {
            if (order.getStage() == 0 && profile.getHidePriceBeforeArrived().equals("1"))
                view.hidePriceAndAddress(true);
            else view.hidePriceAndAddress(false);
        }
        view.changeStageOrder(order.getStage());
        view.showCurrency(currentDriver.getCurrency());
        // Loads the four zone tariffs once; the prepare methods choose among them by the polygon
        // named in each event.
        tariffCity = orderRepository.getClientTariff("CITY", order);
        tariffTrack = orderRepository.getClientTariff("TRACK", order);
        tariffAirport = orderRepository.getClientTariff("AIRPORT", order);
        tariffStation = orderRepository.getClientTariff("STATION", order);

        String action;
        OrderInterval interval;
        // An interval already stored for the order means the taximeter resumes with action
        // continue. Otherwise a first interval with id 0 is created and saved, carrying the order
        // cost when the order is fixed, and the taximeter starts with action start.
        if (orderRepository.getLastInterval(order) != null) {
            interval = orderRepository.getLastInterval(order);
            if (AppParams.USE_INTERVALS)
                getLogger().info(getClass().getSimpleName() + ". ActiveOrder has interval for order: " + order.getId() + ". Interval: " + interval.toString());
            action = "continue";
        } else {
            interval = new OrderInterval();
            interval.setIntervalId(0);
            interval.setOrder(order);
            if(order.isFix()==1) interval.setIntervalCost(order.getCostOrder());
            interval.save();
            if (AppParams.USE_INTERVALS)
                getLogger().info(getClass().getSimpleName() + ". ActiveOrder NOT has interval for order: " + order.getId() + ". creating Interval.. ");
            action = "start";
        }
        // Posted after the interval is saved, so the receiver gets a stored interval together with
        // the current stage.
        EventBus.getDefault().post(new StartTaximeterEvent(order, order.getStage(), interval, action));

        view.showCall(BusinessConstants.isPhoneCallCanBeShown(order, profile));
        view.showPayment(order.getPayment());
    }

    @Override
    public void preparePauseTime(SummaryTaximeterEvent event) {
        long timeWait = 0;
        // Only city reads the city wait time; track, airport and station all show the track wait
        // time.
        if ("city".equals(event.getPolygon())) {
            timeWait = event.getOrder().getTimeWaitCityInOrder();
        } else {
            timeWait = event.getOrder().getTimeWaitTrackInOrder();
        }
        view.showTimePause(timeWait);
    }

    @Override
    public void prepareTimeWait(SummaryTaximeterEvent event) {
        long timeAllWaitMills = 0;
        long hours, minutes, seconds;
        String hours_str, minutes_str, seconds_str;

        // Negative stored waits are treated as 0 before summing; the event's own client wait time
        // is added unchecked.
        timeAllWaitMills = (event.getOrder().getTimeWaitCityInOrder() > 0 ? event.getOrder().getTimeWaitCityInOrder() : 0) +
                (event.getOrder().getTimeWaitTrackInOrder() > 0 ? event.getOrder().getTimeWaitTrackInOrder() : 0) +
                (event.getOrder().getTimeWaitAirportClient() > 0 ? event.getOrder().getTimeWaitAirportClient() : 0) +
                (event.getOrder().getTimeWaitStationClient() > 0 ? event.getOrder().getTimeWaitStationClient() : 0) +
                event.getTimeWaitClient();

        // When the total is zero or below, nothing is shown and the previous text remains.
        // Example: 3,725,000 ms gives 1 hour, 125,000 ms left gives 2 minutes, 5,000 ms left gives
        // 5 seconds, so 01:02:05; below one hour only mm:ss is shown.
        if (timeAllWaitMills > 0) {
            hours = timeAllWaitMills / (1000 * 60 * 60);
            hours_str = String.valueOf(hours).length() > 1 ? String.valueOf(hours) : "0" + hours;
            timeAllWaitMills = timeAllWaitMills % (1000 * 60 * 60);
            minutes = timeAllWaitMills / (1000 * 60);
            minutes_str = String.valueOf(minutes).length() > 1 ? String.valueOf(minutes) : "0" + minutes;
            timeAllWaitMills = timeAllWaitMills % (1000 * 60);
            seconds = timeAllWaitMills / 1000;
            seconds_str = String.valueOf(seconds).length() > 1 ? String.valueOf(seconds) : "0" + seconds;

            if (hours > 0) {
                view.showTimeWait(hours_str + ":" + minutes_str + ":" + seconds_str);
            } else
                view.showTimeWait(minutes_str + ":" + seconds_str);
        }
    }

    @Override
    public void prepareTimeAll(SummaryTaximeterEvent event) {
        // Total order time is city plus track driving time, positive waits only, plus free time.
        // Airport and station waits are not part of this total.
        millisUntilFinished = event.getOrder().getTimeCityInOrder() + event.getOrder().getTimeTrackInOrder() +
                (event.getOrder().getTimeWaitCityInOrder() > 0 ? event.getOrder().getTimeWaitCityInOrder() : 0) +
                (event.getOrder().getTimeWaitTrackInOrder() > 0 ? event.getOrder().getTimeWaitTrackInOrder() : 0) +
                event.getOrder().getTimeFreeInOrder();
        // Each part is padded to two digits only when its decimal string has one character. Hours
        // are shown even when zero, unlike the other timers.
        hours_str = String.valueOf(millisUntilFinished / (1000 * 60 * 60)).length() > 1 ? String.valueOf(millisUntilFinished / (1000 * 60 * 60)) : "0" + millisUntilFinished / (1000 * 60 * 60);
        minutes_str = String.valueOf((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)).length() > 1 ? String.valueOf((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)) : "0" + (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
        seconds_str = String.valueOf(((millisUntilFinished % (1000 * 60 * 60)) % (1000 * 60)) / 1000).length() > 1 ? String.valueOf(((millisUntilFinished % (1000 * 60 * 60)) % (1000 * 60)) / 1000) : "0" + ((millisUntilFinished % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        // Only fixed orders show price here, as the summary cost plus the fine sum; a
        // NullPointerException from either is printed and the time is still shown.
        if(order.isFix()==1) try {
            view.showPrice(event.getSummaryCost() + orderRepository.getFineSum(order)); }
        catch (NullPointerException error) { error.printStackTrace(); }
        view.showTimeAll(hours_str + ":" + minutes_str + ":" + seconds_str);
    }

    @Override
    public void prepareDisAll(SummaryTaximeterEvent event) {
        double disCityInOrder = event.getOrder().getDisCityInOrder();
        double disTrackInOrder = event.getOrder().getDisTrackInOrder();
        // The stop control is disabled again in stage 2 on every distance update.
        if (event.getStage() == 2)
            view.showStop(false);
        // City and track distances are summed and rounded to three decimals before formatting.
        // Example: 1.2344 + 0.5 = 1.7344, times 1000 rounds to 1734, giving 1.734.
        double dis = Round.roundFormatDis(Math.round((disCityInOrder + disTrackInOrder) * 1000) / 1000.0);
        view.showDisAll(String.valueOf(dis));
    }

    @Override
    public void prepareTimeToClient(SummaryTaximeterEvent event) {
        millisUntilFinished = 0;
        int color = 1;
        Date dateTimeBeginOrder = new Date();
        // Compares the time since the order began with the selected arrival time in minutes.
        // Example: 15 selected and 20 minutes passed makes the late branch with 5 minutes and
        // color 0, shown as 05:00; 10 minutes passed leaves 5 minutes counting down with color 1.
        int timeSelectedToClient = order.getSelectedTimeToClient();
        int stringId;
        if (dateTimeBeginOrder.getTime() - order.getTimeBeginOrder() > timeSelectedToClient * 60 * 1000L) {
            stringId = R.string.activeorder_timer_stage_0_2;
            color = 0;
            millisUntilFinished = dateTimeBeginOrder.getTime() - (order.getTimeBeginOrder() + timeSelectedToClient * 60 * 1000L);
        } else {
            stringId = R.string.activeorder_timer_stage_0_1;
            millisUntilFinished = (order.getTimeBeginOrder() + timeSelectedToClient * 60 * 1000L) - dateTimeBeginOrder.getTime();
        }
        hours_str = String.valueOf(millisUntilFinished / (1000 * 60 * 60)).length() > 1 ? String.valueOf(millisUntilFinished / (1000 * 60 * 60)) : "0" + millisUntilFinished / (1000 * 60 * 60);
        minutes_str = String.valueOf((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)).length() > 1 ? String.valueOf((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)) : "0" + (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
        seconds_str = String.valueOf(((millisUntilFinished % (1000 * 60 * 60)) % (1000 * 60)) / 1000).length() > 1 ? String.valueOf(((millisUntilFinished % (1000 * 60 * 60)) % (1000 * 60)) / 1000) : "0" + ((millisUntilFinished % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        String time = millisUntilFinished / (1000 * 60 * 60) > 0 ? hours_str + ":" + minutes_str + ":" + seconds_str : minutes_str + ":" + seconds_str;
        view.showTime(stringId, time, color);

        // Chooses the wait allowance by zone as in prepareTimeWaitClient: airport and station only
        // when their tariff exists, otherwise the track tariff.
        if (event.getPolygon().equals("city"))
            tariffTimeWait = tariffCity.getWaitTime() * 60 * 1000L;
        else if (tariffAirport != null && event.getPolygon().equals("airport"))
            tariffTimeWait = tariffAirport.getWaitTime() * 60 * 1000L;
        else if (tariffStation != null && event.getPolygon().equals("station"))
            tariffTimeWait = tariffStation.getWaitTime() * 60 * 1000L;
        else tariffTimeWait = tariffTrack.getWaitTime() * 60 * 1000L;

        // The guarantee wait value is computed once, on the first call after tariffTimeWait has
        // been set.
        if (waitTime == null) waitTime = getWaitTime();
    }

    /**
     * Returns a whole number of minutes as a string, the allowance for the tariff zone, or for a
     * reserve order that has not started yet, the distance to the scheduled time plus the
     * allowance. Example: the order is 30 minutes ahead and the allowance is 10 minutes; the
     * absolute value of -1,800,000 - 600,000 - 1000 is 2,401,000 ms, which divides down to 40. On
     * a parse failure the result stays 0.
     */
    private String getWaitTime() {
        String duration = "0";
        Date orderTime;
        Date now = new Date();
        try {
            // For a reserve order whose scheduled time has already passed, only the allowance is
            // returned.
            if (order.getPasName().equals("reserve")) {
                orderTime = dateFormat.parse(order.getOrderTime());
                boolean clientStartBefore = orderTime.getTime() < now.getTime();
                if (clientStartBefore) duration = String.valueOf(tariffTimeWait / (60 * 1000));
                else
                    duration = String.valueOf(Math.abs(now.getTime() - dateFormat.parse(order.getOrderTime()).getTime() - tariffTimeWait - 1000) / (60 * 1000));
            } else {
                duration = String.valueOf(tariffTimeWait / (60 * 1000));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return duration;
    }

    @Override
    public Profile getProfile() {
        return this.profile;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public void prepareTimeWaitClient(SummaryTaximeterEvent event) {
        // Shows the client wait countdown, or how far it has been exceeded, using the current
        // zone's allowance. The start of the count is the scheduled time for reserve orders that
        // have not begun waiting earlier, and the stored wait start otherwise. A ParseException of
        // the order time skips the display entirely.
        int timeResId = 0, color = 0;
        Date orderTime;
        long plusTimeToBeginWait, result = 0;
        Date dateTimeBegin = new Date();
        long deltaTime = event.getDeltaTime();
        try {
            long selectedTimeToWait;
            if (event.getPolygon().equals("city"))
                selectedTimeToWait = tariffCity.getWaitTime() * 60 * 1000L;
            else if (tariffAirport != null && event.getPolygon().equals("airport"))
                selectedTimeToWait = tariffAirport.getWaitTime() * 60 * 1000L;
            else if (tariffStation != null && event.getPolygon().equals("station"))
                selectedTimeToWait = tariffStation.getWaitTime() * 60 * 1000L;
            else selectedTimeToWait = tariffTrack.getWaitTime() * 60 * 1000L;

            // For a reserve order, the wait counts from the recorded wait start if that is later
            // than the scheduled time, and from the scheduled time otherwise.
            if (order.getPasName().equals("reserve")) {
                orderTime = dateFormat.parse(order.getOrderTime());
                boolean clientStartBefore = orderTime.getTime() < order.getTimeBeginWait();
                if (clientStartBefore) {
                    plusTimeToBeginWait = order.getTimeBeginWait() + selectedTimeToWait;
                    if (plusTimeToBeginWait <= dateTimeBegin.getTime()) {
                        timeResId = R.string.activeorder_timer_stage_1_2;
                        color = 0;
                        millisUntilFinished = (dateTimeBegin.getTime() - order.getTimeBeginWait()) - selectedTimeToWait;
                    } else {
                        timeResId = R.string.activeorder_timer_stage_1_1;
                        color = 1;
                        // While time remains, the event's delta is subtracted from now and one
                        // second more is removed; the absolute value keeps the countdown positive.
                        result = Math.abs((dateTimeBegin.getTime() - deltaTime) - (order.getTimeBeginWait()) - selectedTimeToWait - 1000);
                        millisUntilFinished = result;
                    }
                } else {
                    plusTimeToBeginWait = dateFormat.parse(order.getOrderTime()).getTime() + selectedTimeToWait;
                    if (plusTimeToBeginWait <= dateTimeBegin.getTime()) {
                        timeResId = R.string.activeorder_timer_stage_1_2;
                        color = 0;
                        millisUntilFinished = ((dateTimeBegin.getTime() - deltaTime) - dateFormat.parse(order.getOrderTime()).getTime()) - selectedTimeToWait;
                    } else {
                        timeResId = R.string.activeorder_timer_stage_1_1;
                        color = 1;
                        result = Math.abs((dateTimeBegin.getTime() - deltaTime) - dateFormat.parse(order.getOrderTime()).getTime() - selectedTimeToWait - 1000);
                        millisUntilFinished = result;

                    }
                }
            } else {
                // Non-reserve example: a 5-minute allowance and 2 minutes since the wait start
                // give 300,000 - 1000 - 120,000 = 179,000 ms, shown as 02:59 in color 1. Past the
                // allowance, the overrun is shown in color 0.
                plusTimeToBeginWait = order.getTimeBeginWait() + selectedTimeToWait;
                if (plusTimeToBeginWait <= dateTimeBegin.getTime()) {
                    timeResId = R.string.activeorder_timer_stage_1_2;
                    color = 0;
                    millisUntilFinished = (dateTimeBegin.getTime() - order.getTimeBeginWait()) - selectedTimeToWait;
                } else {
                    timeResId = R.string.activeorder_timer_stage_1_1;
                    color = 1;
                    millisUntilFinished = selectedTimeToWait - 1000 - (dateTimeBegin.getTime() - order.getTimeBeginWait());
                }
            }
            hours_str = String.valueOf((millisUntilFinished / (1000 * 60 * 60))).length() > 1 ? String.valueOf((millisUntilFinished / (1000 * 60 * 60))) : "0" + (millisUntilFinished / (1000 * 60 * 60));
            minutes_str = String.valueOf(((millisUntilFinished % (1000 * 60 * 60))) / (1000 * 60)).length() > 1 ? String.valueOf((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)) : "0" + ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60));
            seconds_str = String.valueOf((((millisUntilFinished % (1000 * 60 * 60)) % (1000 * 60)) / 1000)).length() > 1 ? String.valueOf(((millisUntilFinished % (1000 * 60 * 60)) % (1000 * 60)) / 1000) : "0" + ((millisUntilFinished % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
            // Hours appear only when at least one whole hour is counted; otherwise mm:ss.
            String time = (millisUntilFinished / (1000 * 60 * 60)) > 0 ? hours_str + ":" + minutes_str + ":" + seconds_str : minutes_str + ":" + seconds_str;
            view.showTime(timeResId, time, color);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getOrderInfo() {
        view.showOrderInfo(order.getStage(), order.getOrderId());
    }

    @Override
    public void onClickBtnStep(String uuid, int stage) {
        switch (stage){
            // Stage 0: when the profile denies an early arrival status, the driver's distance in
            // meters to the first address is checked against the profile minimum. Too far shows a
            // toast, resets the button and sends nothing. A parse or lookup exception is printed
            // and the status is still sent.
            case 0:
                if (profile.getDenySettingArrivalStatusEarly() == 1) {
                    double distanceToLocation;
                    try {
                        distanceToLocation = UiUtils.getDistanceMeter(Double.parseDouble(orderRepository.getAddresses(order).get(0).getLat()), Double.parseDouble(orderRepository.getAddresses(order).get(0).getLon()), App.Companion.getWorkerLocation());
                        if (distanceToLocation > Double.parseDouble(profile.getMinDistSetArrivalStatus())) {
                            CustomToast.showMessage(activity, activity.getString(R.string.activeorder_min_distance_for_start, String.valueOf(distanceToLocation)));
                            view.changeButtonState(0);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The step status goes out with the wait time in minutes from getWaitTime.
                setOrderStatus("26", uuid, getWaitTime());
                view.showCall(BusinessConstants.isPhoneCallCanBeShown(order, profile));
                break;
            // Stage 1 sends its status and, with intervals on, marks the last route point with
            // stop id 1.
            case 1:
                setOrderStatus("36", uuid, "");
                if (AppParams.USE_INTERVALS)
                savePoint(1);
                view.showCall(BusinessConstants.isPhoneCallCanBeShown(order, profile));
                break;
            // Stage 2 either prices the last interval first and finishes in its success callback,
            // or finishes at once through the one-argument setOrderStatus.
            case 2:
                if (AppParams.USE_INTERVALS)
                getIntervalCost(true, uuid);
                else setOrderStatus(uuid);
                break;
            default:
        }
    }

    /**
     * Tags the last stored route point with the stop id and counts one more interval on the order,
     * saving both.
     */
    private void savePoint(int stop) {
        Timber.d("stopId: %1$s", stop);
        Route currentStop = orderRepository.getLastRoute();
        currentStop.setStopId(stop);
        currentStop.save();
        order.setIntervalCount(order.getIntervalCount() + 1);
        order.save();
    }

    @Override
    public void changePaymentType(String paymentType) {
        order.setPayment(paymentType);
        order.save();
        view.showPayment(order.getPayment());
    }

    @Override
    public void getIntervalCost(boolean finish, String uuid) {
        // The count is raised before the two route lookups. Example: count 2 marks stop 3, the
        // count becomes 3, and the interval between route points 2 and 3 is priced.
        savePoint(order.getIntervalCount() + 1);
        orderRepository.getIntervalCost(
                currentDriver,
                order.getOrderId(),
                orderRepository.getLastRouteInterval(order.getIntervalCount() - 1),
                orderRepository.getLastRouteInterval(order.getIntervalCount()),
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
                    public void onError(Throwable throwable) {
                        // Only ORDER_IS_BUSY and EMPTY_DATA_IN_DATABASE lead to action, closing
                        // the order locally; other server errors are not reported to the view.
                        if (throwable instanceof ResponseError) {
                            ResponseError error = (ResponseError) throwable;
                            if (error.getInfo().equals("ORDER_IS_BUSY") || error.getInfo().equals("EMPTY_DATA_IN_DATABASE"))
                                cancelOrder();
                        }
                    }

                    @Override
                    public void onNetworkError(Throwable throwable) {
                        view.showNetworkError(ErrorUtils.getJavaErrorDescription(throwable));
                    }

                    @Override
                    public void onSuccess(boolean isFix, double costInterval) {
                        // The cost is handed to the taximeter with the latest interval; only when
                        // finish is set is the status 110 sent.
                        EventBus.getDefault().post(new NewIntervalEvent(isFix, costInterval, order, orderRepository.getLastInterval(order), finish));
                        if (finish) {
                            setOrderStatus("110", uuid, "");
                            view.showCall(BusinessConstants.isPhoneCallCanBeShown(order, profile));
                        }
                    }
                }
        );
    }

    @Override
    public void onClickCancel(String uuid) {
        setOrderStatus("120", uuid, "");
    }

    @Override
    public void cancelOrder() {
        // The taximeter is stopped before the stored order is deleted and the screen closed; the
        // order field still refers to the deleted entity afterwards.
        EventBus.getDefault().post(new StopTaximeterEvent("close"));
        order.delete();
        view.closeOrder();
    }

    @Override
    public boolean checkAddressVisibility(int stage) {
        // Addresses are hidden in stage 0 if either price flag is 1 and in stage 1 if the not-show
        // flag is 1. In all other cases they are visible only when the profile's
        // show-worker-address is 1; for example, stage 2 with that value 1 gives true.
        return !(stage == 0 && (profile.getHidePriceBeforeArrived().equals("1") || profile.getNotShowPriceBeforeExecuting().equals("1"))
                || stage == 1 && profile.getNotShowPriceBeforeExecuting().equals("1"))
                && profile.getShowWorkerAddress() == 1;
    }

    @Override
    public void getAddresses() {
        // Caches the list for onClickNavi, then loads it again for the view.
        addresses = orderRepository.getAddresses(order);
        view.showAddresses(orderRepository.getAddresses(order), checkAddressVisibility(order.getStage()), order.getStage());
        // Navigation opens automatically once, in stage 0, with a non-empty list and the
        // start-navi preference on.
        if (!isNaviShown && order.getStage() == 0 && !addresses.isEmpty() && preferences.getStartNavi()) {
            onClickNavi(0);
            isNaviShown = true;
        }
    }

    @Override
    public void callClient(Activity activity) {
        // A direct call needs a non-empty phone number; both ATS types ask the server to call
        // back; any other type only logs.
        switch (profile.getCommunicationType()) {
            case "DIRECTLY_SHOW":
                if (order.getPhone() != null && order.getPhone().length() > 0)
                    view.beginCall(order.getPhone());
                break;
            case "ATS_HIDE":
            case "ATS_SHOW":
                orderRepository.callbackToClient(
                        currentDriver,
                        order.getOrderId(),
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
                            public void onError(Throwable throwable) {
                                // A server error shows the text for its info code; any other
                                // throwable shows the text for an empty code.
                                if (throwable instanceof ResponseError)
                                    view.showSnackbar(ErrorUtils.getErrorDescription(((ResponseError) throwable).getInfo()));
                                else
                                    view.showSnackbar(ErrorUtils.getErrorDescription(""));
                            }

                            @Override
                            public void onSuccess(int result) {
                                view.showSnackbar(R.string.activeorder_ats_successed);
                            }
                        }
                );
                break;
            default:
                Timber.e("Calls denied");
        }
    }

    @Override
    public void onClickNavi(int currentPoint) {
        try {
            // The preference is an index into AppParams.MAPS, whose value picks the target. Values
            // 0 and 1 and the default pass the whole route; 2 to 4 pass only the coordinates of
            // the chosen point; 6 passes the order id and stage. A null list, bad index or
            // unparsable coordinate is caught and printed.
            switch (AppParams.MAPS[preferences.getNavi()]) {
                case 0:
                    view.clickYandexMaps(addresses);
                    break;
                case 1:
                    view.clickYandexNavi(addresses);
                    break;
                case 2:
                    view.clickWazeNavi(Double.parseDouble(addresses.get(currentPoint).getLat()), Double.parseDouble(addresses.get(currentPoint).getLon()));
                    break;
                case 3:
                    view.clickMapsMeNavi(Double.parseDouble(addresses.get(currentPoint).getLat()), Double.parseDouble(addresses.get(currentPoint).getLon()));
                    break;
                case 4:
                    view.clickTwoGisNavi(Double.parseDouble(addresses.get(currentPoint).getLat()), Double.parseDouble(addresses.get(currentPoint).getLon()));
                    break;
                case 6:
                    view.clickInteractiveMap(String.valueOf(order.getOrderId()), order.getStage());
                    break;
                default:
                    view.clickGoogleNavi(addresses);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public double getFinesCost() {
        return orderRepository.getFineSum(order);
    }

    @Override
    public void updateOrderFromDB() {
        // Reloads the last order from storage and shows its summary cost parsed as a number plus
        // fines; getAddresses and changePaymentType then refresh addresses and payment from the
        // reloaded order.
        this.order = orderRepository.getLastOrder(currentDriver);
        view.showPrice(
                Double.parseDouble(order.getSummaryCost()) +
                        orderRepository.getFineSum(order));
        getAddresses();
        changePaymentType(order.getPayment());
    }

    @Override
    public void prepareSpeaking() {
        view.speak(profile, order.getSummaryCost());
    }

    @Override
    public void updateBeginTimeWait() {
        // Stores now as the wait start that prepareTimeWaitClient counts from, and reveals price
        // and address if they were hidden until arrival.
        order.setTimeBeginWait(new Date().getTime());
        order.save();
        if (profile.getHidePriceBeforeArrived().equals("1")) view.hidePriceAndAddress(false);
    }

    /**
     * Метод предназначен для прекращения выполнения заказа
     */
    private void setOrderStatus(String method) {
        // The calculation is initialised and reloaded from storage before its JSON is taken, so
        // the request carries the stored order state.
        totalCalculation.init(activity);
        totalCalculation.updateOrderFromDB();
        // Handles the same errors as the three-argument form and adds an internal-error snackbar;
        // network errors get no handler here.
        RequestCallbackListener callbackListener = new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof ResponseError) {
                    ResponseError error = (ResponseError) throwable;
                    if (error.getInfo().equals("ORDER_IS_BUSY") || error.getInfo().equals("EMPTY_DATA_IN_DATABASE"))
                        cancelOrder();
                    if (error.getInfo().equals("INTERNAL_ERROR"))
                        view.showSnackbar(R.string.error_intrl);
                }
            }

            @Override
            public void onSuccess(int status, String info) {
                if (info.equals("ORDER_IS_BUSY") || info.equals("EMPTY_DATA_IN_DATABASE"))
                    cancelOrder();
                // Status 2 in the reply makes the view push its event again.
                if (status == 2) view.rePushEvent();
            }
        };
        // The new status is always 110, and the argument goes in the old-status position together
        // with the payment type and order JSON.
        orderRepository.setOrderStatus(
                currentDriver,
                order.getOrderId(),
                "110",
                method,
                order.getPayment(),
                totalCalculation.getJsonOrderData(),
                null,
                callbackListener
        );
    }

    private void setOrderStatus(String new_status, String old_status, String timeGuarantee) {
        // Sends the new status with the previous status uuid, a numeric 0 and the guarantee time;
        // ORDER_IS_BUSY or EMPTY_DATA_IN_DATABASE closes the order, both as error and as success
        // info.
        orderRepository.setOrderStatus(currentDriver, order.getOrderId(), new_status, old_status, 0, timeGuarantee, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof ResponseError) {
                    ResponseError error = (ResponseError) throwable;
                    if (error.getInfo().equals("ORDER_IS_BUSY") || error.getInfo().equals("EMPTY_DATA_IN_DATABASE"))
                        cancelOrder();
                    if (error.getInfo().equals("INTERNAL_ERROR"))
                        view.showSnackbar(R.string.error_intrl);
                }
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                view.showNetworkError(ErrorUtils.getJavaErrorDescription(throwable));
            }

            @Override
            public void onSuccess(int success, String info) {
                if (info.equals("ORDER_IS_BUSY") || info.equals("EMPTY_DATA_IN_DATABASE"))
                    cancelOrder();
                if (success == 2) view.rePushEvent();
            }
        });
    }
}
