/*
 * Defines what the SMS login screen and its presenter ask of each other. The view switches between
 * phone and code input, shows progress and errors, and navigates. The presenter lists services,
 * sends codes, checks them and reports whether a driver exists.
 */
package com.dorlato.driver.screen.entrancescreen.registration_sms;

import android.content.Context;

import com.dorlato.driver.data.entity.ServiceInfo;

import java.util.List;

public interface RegistrationSmsContract {
    interface IView{
        void showBackButton(boolean haveService);
        void startWorkActivity();
        void showDriverExistAlert();
        void showProgressDialog(boolean show);
        void showError(int stringRes);
        void showCodeFrame();

    }

    interface IPresenter {

        List<ServiceInfo> getServiceList();
        void sendSms(String phone, Context activity);
        void authBySms(String phone, String smsCode, Context activity);
        boolean isDriverExist(String phone);
    }
}
