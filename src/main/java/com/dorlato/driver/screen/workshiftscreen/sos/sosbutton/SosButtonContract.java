/*
 * Pairs the view callbacks the presenter drives (progress dialog, SOS on and off) with the
 * presenter actions the fragment triggers.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.sosbutton;

public interface SosButtonContract {

    interface IView {
        void showProgressDialog(boolean show);
        void enableSos();
        void disableSos();
    }

    interface IPresenter {
        void initWorker();
        void setSos(Double latitude, Double longitude);
        void unSos(Double latitude, Double longitude);
        void checkCurrentDriver();
    }

}
