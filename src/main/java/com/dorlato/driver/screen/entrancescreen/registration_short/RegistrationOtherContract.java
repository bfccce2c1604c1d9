/*
 * Defines the two roles of the short driver sign-in screen. The presenter receives a domain, sign
 * and password, and it answers only through view callbacks for progress, errors, navigation and an
 * already stored driver.
 */
package com.dorlato.driver.screen.entrancescreen.registration_short;

import android.content.Context;

import com.dorlato.driver.data.entity.ServiceInfo;

import java.util.List;

public interface RegistrationOtherContract {

    interface IView {
        void startEntranceListActivity();
        void startWorkActivity();

        void showBackButton(boolean show);
        void showError(int errorMessageId);
        void showProgressDialog(boolean show);
        void restartActivity();
        void showDriverExistAlert();
    }

    interface IPresenter {
        void addService(Context context, String domain, String sign, String password);
        boolean isDriverExist(String domain, String sign);
        List<ServiceInfo> getServiceList();
    }
}
