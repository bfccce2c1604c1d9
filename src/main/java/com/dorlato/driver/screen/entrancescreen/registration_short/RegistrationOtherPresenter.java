/*
 * Registers a taxi service for a driver sign on a domain and stores the result locally. addService
 * first looks up the stored current driver by sign. If that driver already belongs to the same
 * domain, the view shows an alert and no request is made. Otherwise the repository callback drives
 * the view: progress is shown at the start and the end, an error message appears on failure, and
 * on success the service info and a new current driver are saved and linked before the work screen
 * opens.
 */
package com.dorlato.driver.screen.entrancescreen.registration_short;

import android.content.Context;

import com.dorlato.driver.data.entity.ServiceInfo;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.network.response.ServiceResponse;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class RegistrationOtherPresenter extends BasePresenter implements RegistrationOtherContract.IPresenter {

    /**
     * Both repositories are set by field injection after the constructor returns, so they are
     * still null inside the constructor.
     */
    @Inject public TaxiServiceRepository taxiServiceRepository;
    @Inject public CurrentDriverRepository currentDriverRepository;

    private final RegistrationOtherContract.IView view;

    @Inject
    public RegistrationOtherPresenter(RegistrationOtherContract.IView view) {
        this.view = view;
    }

    @Override
    public void addService(Context context, String domain, final String sign,
                           final String password) {

        if (isDriverExist(domain, sign)) {
            view.showDriverExistAlert();
        } else {
            taxiServiceRepository.addTaxiService(context, domain, sign, password, new RequestCallbackListener() {
                @Override
                public void onPreExecute(Disposable disposable) {
                    view.showProgressDialog(true);
                }

                @Override
                public void onPostExecute() {
                    view.showProgressDialog(false);
                }

                @Override
                public void onError(Throwable cause) {
                    view.showError(ErrorUtils.getErrorDescription(cause));
                    // A missing device token requires restarting from the splash screen
                    if (cause instanceof ResponseError)
                        if (((ResponseError) cause).getInfo().equals("EMPTY_VALUE device_token"))
                            view.restartActivity();
                }

                @Override
                public void onSuccess(ServiceResponse serviceResponse) {

                    ServiceInfo serviceInfo = serviceResponse.getResult();
                    // Domain and sign come from the request inputs, not from the response, and are
                    // stored before the first save.
                    serviceInfo.setDomen(domain);
                    serviceInfo.setDriverSign(sign);
                    serviceInfo.save();

                    serviceResponse.getCode();
                    // The current driver combines the entered sign, domain and password with the
                    // secret key, logo and company name from the response; one argument is passed
                    // as an empty string.
                    CurrentDriver currentDriver =
                            currentDriverRepository.initCurrentDriver(sign,
                                    serviceInfo.getWorkerSecretKey(),
                                    domain, serviceInfo.getCompanyLogo(),
                                    serviceInfo.getCompanyName(), "", password);

                    // The service info is saved a second time after the driver is linked, so the
                    // stored record holds the link. The work screen opens only after all three
                    // saves.
                    serviceInfo.setCurrentDriver(currentDriver);
                    serviceInfo.save();
                    currentDriver.save();
                    view.startWorkActivity();
                }
            });
        }
    }

    @Override
    public boolean isDriverExist(String domain, String sign) {
        // Returns true only when a driver with this sign is stored and its tenant equals the
        // domain. The same sign under another domain counts as new.
        boolean isExist = false;

        CurrentDriver currentDriver = currentDriverRepository.getCurrentDriverBySign(sign);
        if (currentDriver != null && currentDriver.getTenant().equals(domain)) {
            isExist = true;
        }
        return isExist;
    }

    @Override
    public List<ServiceInfo> getServiceList() {
        return taxiServiceRepository.getListTaxiServices();
    }
}
