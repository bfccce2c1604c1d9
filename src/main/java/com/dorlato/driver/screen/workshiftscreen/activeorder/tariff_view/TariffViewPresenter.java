/*
 * Builds the rows of a client tariff card for the driver's last order and hands them to a view.
 * initCurrentDriver stores the Context, loads the current driver and then that driver's last order
 * into fields, and calls prepareTariff twice, for "CITY" and then "TRACK", each with the tariff
 * the order repository returns for that key. prepareTariff reads those fields, so
 * initCurrentDriver must run first. For each key it sends one label through showTariffLabel and
 * then a list of label/value pairs through showTariffData. The repository fields are filled by
 * field injection after the constructor runs.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view;

import android.content.Context;

import androidx.core.util.Pair;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.tariff.ClientTariff;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class TariffViewPresenter extends BasePresenter implements TariffViewContract.IPresenter {

    /**
     * Field-injected, so these stay null until TariffViewPresenter_MembersInjector has run;
     * initCurrentDriver and prepareTariff dereference orderRepository and currentDriverRepository
     * without checks.
     */
    @Inject OrderRepository orderRepository;
    @Inject ProfileRepository profileRepository;
    @Inject CurrentDriverRepository currentDriverRepository;

    /**
     * State shared by the two methods: initCurrentDriver writes currentDriver, order and context,
     * and every prepareTariff call reads them for the tariff name, currency and string lookups.
     */
    private CurrentDriver currentDriver;
    private Order order;
    private Context context;
    /**
     * Set only through the constructor, unlike the repositories, which arrive by field injection.
     */
    private final TariffViewContract.IView view;

    @Inject
    TariffViewPresenter(TariffViewContract.IView view) {
        this.view = view;
    }

    @Override
    public void initCurrentDriver(Context context) {
        this.context = context;
        currentDriver = currentDriverRepository.getCurrentDriver();
        // Must follow the driver lookup because the last order is fetched for that driver.
        order = orderRepository.getLastOrder(currentDriver);
        // The same key is used both to look up the tariff and as the label passed to the view, so
        // the view gets one label and one list per key, with CITY first.
        prepareTariff("CITY", orderRepository.getClientTariff("CITY", order));
        prepareTariff("TRACK", orderRepository.getClientTariff("TRACK", order));
    }

    /**
     * The tariff must be non-null because its getters are called unconditionally. planting is not
     * interpreted here; it is only forwarded to the view with the label and the data.
     */
    public void prepareTariff(String planting, ClientTariff tariff) {
        // The name comes from the order's tariff, not from the ClientTariff argument, so both
        // calls from initCurrentDriver show the same name and differ only in key and day flag.
        view.showTariffLabel(orderRepository.getTariffByOrder(order).getName(), planting, tariff.isDay());

        List<Pair<String, String>> data = new ArrayList<>();
        // The landing price is always the first row, rounded to an integer and shown with the
        // driver's currency.
        data.add(new Pair<>(context.getString(R.string.finish_order_landing_panel), UiUtils.getCostWithCurrency(context, Round.getCostInteger(tariff.getPlantingPrice()), currentDriver.getCurrency())));
        // A switch on a null String throws NullPointerException. An accrual other than the three
        // cases adds no rows here, and the list goes straight on to the common rows below.
        switch (tariff.getAccrual()) {
            case "MIXED":
                // MIXED shows two included amounts under the same label, time in minutes first and
                // then distance.
                data.add(new Pair<>(context.getString(R.string.finish_order_included_planting), String.format("%s %s", Round.getCostInteger(tariff.getPlantingIncludeTime()), context.getString(R.string.text_time_min))));
                data.add(new Pair<>(context.getString(R.string.finish_order_included_planting), String.format("%s %s", Round.getCostInteger(tariff.getPlantingInclude()), context.getString(R.string.text_dis))));
                // The unit chooses the suffix after the currency. For example, "15_minute" with a
                // next time price of 20 gives "20 <currency>/15<min>". "1_hour" uses the hour
                // string, and any other value falls back to the plain minute string without a
                // number.
                switch (tariff.getNextCostUnit()) {
                    case "5_minute":
                        data.add(new Pair<>(context.getString(R.string.text_client_tariff3), String.format("%s %s/5%s", Round.getCostInteger(tariff.getNextTimePrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()), context.getString(R.string.text_time_min))));
                        break;

                    case "15_minute":
                        data.add(new Pair<>(context.getString(R.string.text_client_tariff3), String.format("%s %s/15%s", Round.getCostInteger(tariff.getNextTimePrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()), context.getString(R.string.text_time_min))));
                        break;

                    case "30_minute":
                        data.add(new Pair<>(context.getString(R.string.text_client_tariff3), String.format("%s %s/30%s", Round.getCostInteger(tariff.getNextTimePrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()), context.getString(R.string.text_time_min))));
                        break;

                    case "1_hour":
                        data.add(new Pair<>(context.getString(R.string.text_client_tariff3), String.format("%s %s/%s", Round.getCostInteger(tariff.getNextTimePrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()), context.getString(R.string.text_time_hour))));
                        break;

                    default:
                        data.add(new Pair<>(context.getString(R.string.text_client_tariff3), String.format("%s %s/%s", Round.getCostInteger(tariff.getNextTimePrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()), context.getString(R.string.text_time_min))));
                        break;
                }
                // After the time price, MIXED adds a per-distance price row, so it yields four
                // rows where DISTANCE yields two.
                data.add(new Pair<>(context.getString(R.string.text_client_tariff3), String.format("%s %s/%s", Round.getCostInteger(tariff.getNextKmPrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()), context.getString(R.string.text_dis))));
                break;
            case "TIME":
                // In TIME mode the included amount is labelled in minutes.
                data.add(new Pair<>(context.getString(R.string.finish_order_included_planting), String.format("%s %s", Round.getCostInteger(tariff.getPlantingInclude()), context.getString(R.string.text_time_min))));
                // Uses the same unit-to-suffix mapping as the MIXED branch, including the
                // per-minute default.
                switch (tariff.getNextCostUnit()) {
                    case "5_minute":
                        data.add(new Pair<>(context.getString(R.string.text_client_tariff3), String.format("%s %s/5%s", Round.getCostInteger(tariff.getNextKmPrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()), context.getString(R.string.text_time_min))));
                        break;

                    case "15_minute":
                        data.add(new Pair<>(context.getString(R.string.text_client_tariff3), String.format("%s %s/15%s", Round.getCostInteger(tariff.getNextKmPrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()), context.getString(R.string.text_time_min))));
                        break;

                    case "30_minute":
                        data.add(new Pair<>(context.getString(R.string.text_client_tariff3), String.format("%s %s/30%s", Round.getCostInteger(tariff.getNextKmPrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()), context.getString(R.string.text_time_min))));
                        break;

                    case "1_hour":
                        data.add(new Pair<>(context.getString(R.string.text_client_tariff3), String.format("%s %s/%s", Round.getCostInteger(tariff.getNextKmPrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()), context.getString(R.string.text_time_hour))));
                        break;

                    default:
                        data.add(new Pair<>(context.getString(R.string.text_client_tariff3), String.format("%s %s/%s", Round.getCostInteger(tariff.getNextKmPrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()), context.getString(R.string.text_time_min))));
                        break;
                }

                break;
            case "DISTANCE":
                // DISTANCE has no unit switch: one included-distance row and one per-distance
                // price row.
                data.add(new Pair<>(context.getString(R.string.finish_order_included_planting), String.format("%s %s", Round.getCostInteger(tariff.getPlantingInclude()), context.getString(R.string.text_dis))));
                data.add(new Pair<>(context.getString(R.string.text_client_tariff3), String.format("%s %s/%s", Round.getCostInteger(tariff.getNextKmPrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()), context.getString(R.string.text_dis))));


                break;
        }

        // From here the rows are the same for every accrual: minimum price, wait time, supply
        // price, wait-while-driving time, wait price and downtime speed, in that order.
        data.add(new Pair<>(context.getString(R.string.text_client_tariff4), String.format(Locale.getDefault(), "%s %s", Round.getCostInteger(tariff.getMinPrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()))));

        // %d needs getWaitTime to return an integral type, and String.format throws
        // IllegalFormatConversionException otherwise. The same holds for getWaitDrivingTime below.
        data.add(new Pair<>(context.getString(R.string.text_client_tariff9), String.format(Locale.getDefault(), "%d %s", tariff.getWaitTime(), context.getString(R.string.text_time_min))));
        data.add(new Pair<>(context.getString(R.string.text_client_tariff5), String.format(Locale.getDefault(), "%s %s", Round.getCostInteger(tariff.getSupplyPrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()))));
        data.add(new Pair<>(context.getString(R.string.text_client_tariff6), String.format(Locale.getDefault(), "%d %s", tariff.getWaitDrivingTime(), context.getString(R.string.text_time_sec))));
        data.add(new Pair<>(context.getString(R.string.text_client_tariff7), String.format(Locale.getDefault(), "%s %s", Round.getCostInteger(tariff.getWaitPrice()), UiUtils.getCurrency(context, currentDriver.getCurrency()))));
        // The downtime speed threshold is shown as distance per hour, using the distance and hour
        // strings.
        data.add(new Pair<>(context.getString(R.string.text_client_tariff8), String.format(Locale.getDefault(), "%s %s/%s", Round.getCostInteger(tariff.getSpeedDowntime()), context.getString(R.string.text_dis), context.getString(R.string.text_time_hour))));
        // A new list is built on every call, so the view receives separate lists for CITY and
        // TRACK.
        view.showTariffData(planting, data);
    }

}
