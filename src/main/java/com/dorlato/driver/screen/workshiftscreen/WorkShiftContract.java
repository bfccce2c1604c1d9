/*
 * Pairs the presenter and view interfaces of the work-shift screen. The presenter reads driver
 * data, balance, parking and pause state and decides which main fragment to show. The view renders
 * those results, switches fragments and opens dialogs on the presenter's request.
 */
package com.dorlato.driver.screen.workshiftscreen;

import android.app.Activity;
import android.os.Bundle;

import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.data.events.WorkerDataUpdateEvent;

public interface WorkShiftContract {
    interface IPresenter{
        boolean initWorker(Activity activity);
        void endWorkShift(String comment);
        boolean checkTripAvailable();
        void loadMenuData();
        void updateBalance(WorkerDataUpdateEvent event);
        void loadParkingList();
        void loadBalance();
        void onChangePauseSwitch(boolean isChecked);
        void setPause(String comment, boolean isPause);
        void checkActiveOrderOrTrip(boolean fromStart);
        void checkWorkShift();
        void checkCarMileage();
        void onDestroyView();
    }

    interface IView{
        /**
         * The presenter compares this value with "ftActiveOrder" and "ftFinishOrder" to tell
         * whether an order screen is already showing.
         */
        String getShownScreen();
        void initParams(Profile profile);
        void exitShiftWork();
        /**
         * The presenter passes order stages below 3 directly as this stage.
         */
        void changeMainFragment(int stage);
        /**
         * Receives the pause switch state to display: true after a pause is lifted, false after a
         * pause is set.
         */
        void changeSwitch(boolean isChecked);
        void showPauseDialog();
        void showProgressDialog(boolean isShow);
        void showInfoFragment(Bundle bundle);
        void showSnackbar(String message);
        void updateMenu(String balance, String currency);
        void updateMenuData(String photo, String name, Double balance, String currency);
        void showParking(Parking parking);
        void showCarMileageDialog();
        void showOrderMapFragment(String orderId, int stage);
        /**
         * Resolves a string resource id; the presenter uses it to build snackbar messages.
         */
        String getStringObj(int id);
        void showOrderInfoFragment(int stage, String orderId);
    }
}
