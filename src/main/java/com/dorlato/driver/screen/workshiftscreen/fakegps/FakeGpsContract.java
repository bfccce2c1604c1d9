/*
 * Pairs the fake GPS screen's view callbacks with the presenter actions that trigger them, so the
 * activity and the presenter depend only on these interfaces.
 */
package com.dorlato.driver.screen.workshiftscreen.fakegps;

public interface FakeGpsContract {
    interface IView {
        void exitShiftWork();
        void showProgressDialog(boolean show);
        void showSnackbar(int text);
        void showCarMileageDialog();
    }

    interface IPresenter {
        void initWorker();

        void endWorkShift(String mileage);
        void checkCarMileage();
    }
}
