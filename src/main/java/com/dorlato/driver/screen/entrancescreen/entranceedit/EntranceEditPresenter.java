/*
 * Drives the screen for editing or removing a saved driver account tied to a taxi service.
 * getServiceInfo loads and caches the service, and updateCurrentDriver needs that cached service
 * to store the new password on both the driver and the service, so getServiceInfo must run first.
 * deleteCurrentDriver asks the service repository to clear the account remotely. On status 1 it
 * removes the local preferences, driver and service, then opens the entrance list if drivers
 * remain or registration if none do. Each failure path calls unlockButtons so the view can act
 * again.
 */
package com.dorlato.driver.screen.entrancescreen.entranceedit;

import android.content.Context;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.ServiceInfo;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Sound;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public class EntranceEditPresenter extends BasePresenter implements EntranceEditContract.IPresenter {

    private final EntranceEditContract.IView view;

    private ServiceInfo serviceInfo;
    /**
     * Holds the driver most recently found by updateCurrentDriver. deleteCurrentDriver uses its
     * own local variable instead.
     */
    private CurrentDriver currentDriver;

    @Inject
    public EntranceEditPresenter(EntranceEditContract.IView view) {
        this.view = view;
    }

    @Inject
    public PreferencesRepository preferencesRepository;

    @Inject
    public TaxiServiceRepository taxiServiceRepository;

    @Inject
    public CurrentDriverRepository currentDriverRepository;

    @Override
    public void getServiceInfo(long id) {
        // Cached for updateCurrentDriver, which saves nothing while it is null.
        serviceInfo = taxiServiceRepository.getServiceInfo(id);
        if (serviceInfo != null) {
            view.showServiceInfo(serviceInfo);
        }else{
            Timber.e("Service is null");
        }
    }

    @Override
    public void updateCurrentDriver(String sign, String password) {
        currentDriver = currentDriverRepository.getCurrentDriverBySign(sign);
        // Both lookups must succeed. If either is null, nothing is saved, the user sees a retry
        // message and the buttons are unlocked.
        if (currentDriver == null || serviceInfo == null) {
            Timber.e("Driver or service is null");
            view.showSnackbar(R.string.error_try_again);
            view.unlockButtons();
            return;
        }
        // The driver and the service each get the same password and are saved before the entrance
        // list opens.
        currentDriver.setPassword(password);
        currentDriver.save();

        serviceInfo.setPassword(password);
        serviceInfo.save();
        view.startEntranceListActivity();
    }

    public Sound getSound(String driverSign, String name) {
        return preferencesRepository.getSound(driverSign, name);
    }

    @Override
    public void deleteCurrentDriver(Context context, long id) {
        ServiceInfo service = taxiServiceRepository.getServiceInfo(id);
        if (service == null) {
            Timber.e("Service is null");
            view.unlockButtons();
            return;
        }
        // The driver is found through the sign stored on the service, not through the cached
        // field.
        CurrentDriver currentDriver = currentDriverRepository.getCurrentDriverBySign(service.getDriverSign());
        taxiServiceRepository.clearAfterWorkerRemoved(currentDriver, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onSuccess(int statusCode) {
                view.showProgressDialog(false);
                // Only status 1 counts as success, and any other code shows the generic retry
                // message. On success, the preferences, driver and service rows for this id are
                // deleted in that order.
                if (statusCode == 1) {
                    preferencesRepository.deletePreferences(id);
                    currentDriverRepository.deleteCurrentDriver(id);
                    taxiServiceRepository.deleteTaxiService(id);
                    // This check runs after the deletion, so a count of 0 means the removed driver
                    // was the last one and the app returns to registration.
                    if (currentDriverRepository.getCurrentDrivers().size()>0) {
                        view.startEntranceListActivity();
                    }else {
                        view.startRegistrationActivity();
                    }
                } else {
                    view.showSnackbar(context.getString(R.string.error_try_again));
                    view.unlockButtons();
                }
            }

            @Override
            public void onError(Throwable t) {
                view.showProgressDialog(false);
                view.showSnackbar(ErrorUtils.getErrorDescription(t));
                view.unlockButtons();
            }

            // Nothing remains to do here, since onSuccess and onError already handle progress and
            // buttons.
            @Override
            public void onPostExecute() {
            }
        });
    }
}
