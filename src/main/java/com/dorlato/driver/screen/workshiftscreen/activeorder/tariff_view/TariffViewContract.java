/*
 * Defines the tariff screen's contract. The presenter loads the current driver from a Context, and
 * the view shows a tariff label, rows of title/value pairs for each tariff type, and a progress
 * indicator.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view;

import android.content.Context;

import androidx.core.util.Pair;

import java.util.List;

public class TariffViewContract {

    public interface IView {
        void showTariffLabel(String name, String tariffType, boolean isDayTime);
        void showTariffData(String tariffType, List<Pair<String, String>> lTariffData);
        void showProgressDialog(boolean show);
    }

    public interface IPresenter {
        void initCurrentDriver(Context context);
    }
}
