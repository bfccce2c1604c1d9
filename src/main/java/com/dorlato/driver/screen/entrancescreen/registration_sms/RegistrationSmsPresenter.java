/*
 * Drives the SMS sign-in screen: it asks the work-shift repository to send a code to a digits-only
 * phone number, then exchanges the phone and code through the taxi-service repository. Each
 * request callback shows the view's progress dialog before the call, hides it afterwards, and
 * sends errors to the view. A successful sign-in either raises an alert when a matching driver is
 * already stored, or builds a current-driver record, links it to the returned service info, saves
 * both and opens the work screen.
 */
package com.dorlato.driver.screen.entrancescreen.registration_sms;

import android.content.Context;

import com.dorlato.driver.data.entity.ServiceInfo;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.response.ServiceResponse;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class RegistrationSmsPresenter extends BasePresenter implements RegistrationSmsContract.IPresenter {

    /**
     * Supplied once through the constructor; every callback below reports back through this view.
     */
    private final RegistrationSmsContract.IView view;

    /**
     * These repositories are set by field injection after construction, so they are still null
     * inside the constructor and must not be used there.
     */
    @Inject public ProfileRepository profileRepository;
    @Inject public WorkShiftRepository workShiftRepository;
    @Inject public TaxiServiceRepository taxiServiceRepository;
    @Inject public CurrentDriverRepository currentDriverRepository;


    @Inject RegistrationSmsPresenter(RegistrationSmsContract.IView view) {
        this.view = view;
    }

    @Override public void sendSms(String phone, Context context) {
        // Removes every run of non-digit characters, so "+1 (555) 010-2030" becomes "15550102030";
        // a null phone throws a NullPointerException here, before any request starts.
        String newPhone = phone.replaceAll("\\D+", "");

        workShiftRepository.sendSms(newPhone, context, new RequestCallbackListener() {

            // The progress dialog is shown before the request runs and hidden again in
            // onPostExecute.
            @Override public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override public void onError(Throwable e) {
                view.showError(ErrorUtils.getErrorDescription(e));
            }

            @Override public void onSuccess(int status) {
                // Only a status of exactly 1 moves the view on to code entry; any other status is
                // reported to the view as an error.
                if (status == 1) {
                    view.showCodeFrame();
                } else {
                    view.showError(ErrorUtils.getErrorDescription(""));
                }
            }
        });
    }

    @Override public void authBySms(String phone, String password, Context context) {
        // Unlike sendSms, the phone is passed on as given, without removing non-digit characters.
        taxiServiceRepository.authBySms(phone, password, context, new RequestCallbackListener() {
            @Override public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override public void onError(Throwable e) {
                view.showError(ErrorUtils.getErrorDescription(e));
            }

            @Override public void onSuccess(ServiceResponse info) {
                // If a driver with this sign is already stored for the "dorlato" tenant, the user
                // gets an alert and nothing is saved.
                if (isDriverExist(info.getResult().getDriverSign())) {
                    view.showDriverExistAlert();
                } else {
                    // serviceInfo refers to the response's own result object, so the changes and
                    // the save below apply to that object.
                    ServiceInfo serviceInfo = info.getResult();

                    serviceInfo.setDomen(info.getResult().getDomen());
                    serviceInfo.setDriverSign(info.getResult().getDriverSign());

                    // The tenant passed here is the same fixed string that isDriverExist compares
                    // against; the last two arguments are passed as empty strings.
                    CurrentDriver currentDriver = currentDriverRepository.initCurrentDriver(info.getResult().getDriverSign(), info.getResult()
                            .getWorkerSecretKey(), "dorlato", info.getResult().getCompanyLogo(), info.getResult().getCompanyName(), "", "");

                    // The driver is attached to the service info before either object is saved,
                    // and both are saved before the view leaves this screen.
                    serviceInfo.setCurrentDriver(currentDriver);
                    serviceInfo.save();
                    currentDriver.save();

                    view.startWorkActivity();
                }
            }
        });
    }

    /**
     * Returns true only when a driver with this sign exists and its tenant equals "dorlato". A
     * stored driver with a null tenant makes this throw.
     */
    @Override public boolean isDriverExist(String driverSign) {
        // Short-circuit evaluation lets the first null test guard the getTenant call that follows
        // it.
        return currentDriverRepository.getCurrentDriverBySign(driverSign) != null
                && currentDriverRepository.getCurrentDriverBySign(driverSign).getTenant().equals("dorlato")
                && currentDriverRepository.getCurrentDriverBySign(driverSign) != null;
    }

    @Override public List<ServiceInfo> getServiceList() {
        // Hands back the taxi-service repository's list as it is.
        return taxiServiceRepository.getListTaxiServices();
    }
}
