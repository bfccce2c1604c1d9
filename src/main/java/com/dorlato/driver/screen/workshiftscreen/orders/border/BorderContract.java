/*
 * Declares the contract between the border-order screen's presenter and its view. The view
 * forwards user actions (tariff taps and choices, added points, the start request) to IPresenter.
 * The presenter answers through IView, toggling progress indicators, listing tariffs and options,
 * showing the estimated cost or errors, and finally calling beginOrder with the driver's profile
 * and price.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border;

import android.content.Context;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.border.BorderOption;
import com.dorlato.driver.data.entity.order.border.TariffInfo;
import com.dorlato.driver.data.entity.profile.Profile;

import java.util.ArrayList;

public interface BorderContract {

    interface IPresenter {

        void initCurrentDriver(Context context);

        void loadTariffs();

        void onClickTariff(String tariffId);

        /**
         * The caller uses the returned tariff's id as its current tariff, so the presenter decides
         * which tariff actually takes effect.
         */
        TariffInfo onSelectedTariff(TariffInfo tariffInfo);

        void getEstimatedCost(ArrayList<Point> addressList, String tariffId);

        void addPoint();

        /**
         * In the fragment, options is a URL-encoded JSON array of option ids and quantities, or an
         * empty string when nothing is selected.
         */
        void startBorder(ArrayList<Point> addressList, String phone, String options, String tariffId);

        void getAdditionalOptions(String tariffId);

        void saveOrder();

    }

    interface IView {

        /**
         * The int parameters here are string resource ids handed on to a snackbar.
         */
        void showNetworkError(int resMessage);

        void showError(int resMessage);

        void showSnackbar(int resMessage);

        void showAutocompleteDialog(CurrentDriver currentDriver);

        void showProgressDialog(boolean b);

        void showProgressBar(boolean b);

        void showEstimatedCost(boolean v, String estimatedPrice);

        void showEstimatedCostBar(boolean b);

        void showTariffsDialog(ArrayList<TariffInfo> tariffInfoList, String tariffsTitle, int selectedTariffIndex);

        void showTariff(TariffInfo tariff);

        /**
         * isHaveOpt decides whether the options button reappears once loading ends.
         */
        void showOptionsLoading(boolean b, boolean isHaveOpt);

        void onOptionsLoaded(ArrayList<BorderOption> optionList);

        void beginOrder(Profile profile, String estimatedPrice);

        void initLanguage(String language);
    }

}
