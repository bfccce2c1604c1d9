/*
 * Presenter that sends SOS set and unset requests for the cached current driver through the
 * work-shift repository and reports results to the view. initWorker must run first, since setSos
 * and unSos pass currentDriver and checkCurrentDriver reads it. Each request shows the progress
 * dialog in onPreExecute and hides it in onPostExecute. checkCurrentDriver can only switch the
 * view on, never off.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.sosbutton;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.events.ShowSnackbarEvent;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Sends SOS set and unset requests and updates the view only after a request succeeds; a failure
 * is shown in a snackbar.
 */
public class SosButtonPresenter extends BasePresenter implements SosButtonContract.IPresenter {

    @Inject
    public WorkShiftRepository workShiftRepository;

    @Inject
    public CurrentDriverRepository currentDriverRepository;

    /**
     * Null until initWorker runs; checkCurrentDriver dereferences it, so calling that first throws
     * NullPointerException.
     */
    private CurrentDriver currentDriver;

    /**
     * Set once in the constructor; in the component this is the fragment itself.
     */
    private final SosButtonContract.IView view;

    @Override
    public void initWorker() {
        currentDriver = currentDriverRepository.getCurrentDriver();
    }

    @Inject
    public SosButtonPresenter(SosButtonContract.IView view) {
        this.view = view;
    }

    @Override
    public void setSos(Double latitude, Double longitude) {
        workShiftRepository.setSignalSos(currentDriver, latitude, longitude, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                // The driver is told why; the view keeps its state, so the button still offers the
                // same action.
                e.printStackTrace();
                EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription(e)));
            }

            @Override
            public void onSuccess() {
                // The fragment sets its sos flag to true here, so its next tap calls unSos.
                view.enableSos();
            }
        });
    }

    @Override
    public void unSos(Double latitude, Double longitude) {
        workShiftRepository.unsetSignalSos(currentDriver, latitude, longitude, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);

            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                // As with setSos, the view keeps its state, so the next tap repeats unSos.
                e.printStackTrace();
                EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription(e)));
            }

            @Override
            public void onSuccess() {
                view.disableSos();
            }
        });
    }

    @Override
    public void checkCurrentDriver() {

        // Looks up by the driverCallsign field with the driver's sign; a non-null result enables
        // the view, and a null one leaves it as the fragment started.
        if (workShiftRepository
                .getDarkwingDuckByField("driverCallsign", currentDriver.getDriverSign()) != null) {
            view.enableSos();
        }
    }
}
