/*
 * Holds the shift-ending logic for the fake GPS screen. initWorker loads the current driver into a
 * field that checkCarMileage and endWorkShift both read, so it must run first. checkCarMileage
 * decides whether the view should ask for mileage. endWorkShift sends the request and, on a
 * success code of 1, clears the driver's shift state and tells the view to leave. Repositories
 * arrive by field injection after the constructor sets the view.
 */
package com.dorlato.driver.screen.workshiftscreen.fakegps;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Car;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class FakeGpsPresenter extends BasePresenter implements FakeGpsContract.IPresenter {
    /**
     * Null until initWorker runs.
     */
    private CurrentDriver currentDriver;
    private final FakeGpsContract.IView view;

    @Inject
    ProfileRepository profileRepository;
    @Inject
    WorkShiftRepository workShiftRepository;
    @Inject
    CurrentDriverRepository currentDriverRepository;


    @Inject
    public FakeGpsPresenter(FakeGpsContract.IView view) {
        this.view = view;
    }

    @Override
    public void initWorker() {
        currentDriver = currentDriverRepository.getCurrentDriver();
    }

    @Override
    public void endWorkShift(String carMileage) {
        workShiftRepository.endWork(currentDriver, carMileage,
                new RequestCallbackListener() {
                    @Override
                    public void onPreExecute(Disposable disposable) {
                        view.showProgressDialog(true);
                    }

                    @Override
                    public void onPostExecute() {
                        view.showProgressDialog(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request leaves the driver on shift and shows a generic error.
                        throwable.printStackTrace();
                        view.showSnackbar(R.string.error_empty);
                    }

                    @Override
                    public void onSuccess(int sc) {
                        // Only 1 counts as success. Any other code, such as 0, keeps the driver on
                        // shift and shows the generic error.
                        if (sc == 1) {
                            // Saved before exitShiftWork, so the inactive state with no shift id
                            // is stored before the activity finishes.
                            currentDriver.setActive(false);
                            currentDriver.setWorkerShiftId(null);
                            currentDriver.save();
                            view.exitShiftWork();
                        } else {
                            view.showSnackbar(R.string.error_empty);
                        }
                    }
                });
    }

    @Override
    public void checkCarMileage() {
        Profile profile = profileRepository.getProfile(currentDriver);
        Car car = profileRepository.getSelectedCar(currentDriver);
        // Asks for mileage only when all three conditions hold. For example, a control flag of 1
        // with no selected car ends the shift directly.
        if (profile.getControlOwnCarMileage() == 1 && car != null && car.isCompanyCar()) {
            view.showCarMileageDialog();
        } else {
            // Ends the shift without a mileage value by passing an empty string.
            endWorkShift("");
        }
    }
}
