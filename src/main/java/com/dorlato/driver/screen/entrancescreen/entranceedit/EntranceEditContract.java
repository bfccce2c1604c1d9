/*
 * Pairs the entrance-edit screen with its presenter. The presenter calls IView to show a service,
 * report errors, toggle progress and buttons, and move to other screens. The view calls IPresenter
 * to load a service, store a new password or remove a driver.
 */
package com.dorlato.driver.screen.entrancescreen.entranceedit;

import android.content.Context;

import com.dorlato.driver.data.entity.ServiceInfo;

public interface EntranceEditContract {
    interface IView {
        void showServiceInfo(ServiceInfo serviceInfo);

        void startRegistrationActivity();

        void startEntranceListActivity();

        void unlockButtons();

        void showProgressDialog(boolean show);

        void showSnackbar(int resId);

        void showSnackbar(String message);

        void updateService();
    }

    interface IPresenter {
        void getServiceInfo(long id);

        void updateCurrentDriver(String sign, String password);

        void deleteCurrentDriver(Context context, long serviceId);
    }
}
