/*
 * Defines the two sides of the main work screen. The presenter handles profile loading, city,
 * position and car selection, mileage checks and starting a work shift. The view reports results
 * back through text setters, dialogs, button states, balance and logo display.
 */
package com.dorlato.driver.screen.workscreen.main;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.dorlato.driver.data.entity.Balance;
import com.dorlato.driver.data.entity.profile.Car;
import com.dorlato.driver.data.entity.profile.City;
import com.dorlato.driver.data.entity.profile.Position;
import com.dorlato.driver.data.entity.profile.Profile;

import java.util.List;

public interface MainWorkContract {

    interface IView {

        void showNetworkStateDialog();

        /**
         * Lets the presenter resolve string resources without holding a Context.
         */
        String getStringObj(@StringRes int resId);

        void showUpdateAppDialog();

        void startWorkShiftActivity();

        void startTariffActivity();

        void showError(@StringRes int textId);

        void showToast(String toast);

        void showProgressDialog(boolean progress);

        void initParams(Profile profile);

        void showCarMileageDialog(Car car);

        void showCity(String city);

        void showPosition(String position);

        void showCar(String car);

        /**
         * Each selection dialog receives the full list along with the current value, given both as
         * a name string and as an int.
         */
        void showCityDialog(List<City> cities, String currentCity, int currentItem);

        void showPositionDialog(List<Position> positions, String currentPosition, int currentItem);

        void showCarDialog(List<Car> cars, String currentCar, int currentItem);

        /**
         * The start button state is passed as a plain int; the interface defines no set of allowed
         * values.
         */
        void startButtonState(int state);

        void balanceBtnState(boolean isEnable);

        void showBalance(Balance balance);

        void updateDriver(Profile profile);

        void showTariff(String tariff, boolean showTariff);

        void showCompanyLogo(String url, String name);

        void showBalanceFragment();
    }

    interface IPresenter {
        void checkCarMileage(Activity activity);

        void initCurrentDriver(Activity activity);
        /**
         * The silent flag is passed through to the implementation; this interface gives it no
         * further meaning.
         */
        void loadDriver(boolean silent);

        /**
         * Mileage arrives as the raw String from the view, so any parsing or validation belongs to
         * the implementation.
         */
        void startWorkShift(String mileage, boolean changeCar, Activity activity);

        void onClickCity();

        void onClickPosition();

        void onSelectedCity(City city);

        void onSelectedPosition(Position position);

        void onDestroyView();

        Car getCar();

        void onSelectedCar(Car car);

        void onClickCar();

        void getCompanyLogo();
    }
}
