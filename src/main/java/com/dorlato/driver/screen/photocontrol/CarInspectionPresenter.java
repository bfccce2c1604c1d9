/*
 * Bridges the inspection screen to the profile and current-driver repositories. initCurrentDriver
 * caches the driver and profile that the later upload calls rely on, so it has to run first. Each
 * sendPhoto reports success through setLoadingProgress and failure through a snackbar.
 * sendPhotoComplete closes the report and hands the worker name and car description to the view.
 */
package com.dorlato.driver.screen.photocontrol;

import android.app.Activity;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

import javax.inject.Inject;

public class CarInspectionPresenter extends BasePresenter implements CarInspectionContract.IPresenter {

    /**
     * The view receives every callback below: progress, errors and completion.
     */
    private final CarInspectionContract.IView view;

    @Inject
    ProfileRepository profileRepository;
    @Inject
    CurrentDriverRepository currentDriverRepository;

    /**
     * Both fields stay null until initCurrentDriver runs; sendPhoto and sendPhotoComplete use them
     * without checks.
     */
    private CurrentDriver currentDriver;
    private Profile profile;

    @Inject
    public CarInspectionPresenter(CarInspectionContract.IView view) {
        this.view = view;
    }

    @Override
    public void initCurrentDriver(Activity activity) {
        currentDriver = currentDriverRepository.getCurrentDriver();
        profile = profileRepository.getProfile(currentDriver);
    }

    @Override
    public void sendPhoto(File file, String typeId, final int current, final int size) {

        // current and size are passed back unchanged on success, so the view knows which photo
        // finished and what to send next.
        profileRepository.sendPhotosToReview(currentDriver, file, typeId, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {

            }

            @Override
            public void onError(Throwable error) {
                // On failure only a snackbar is shown, and setLoadingProgress is not called, so no
                // further photo is sent.
                view.showSnackbar(ErrorUtils.getErrorDescription(error));
            }

            @Override
            public void onSuccess() {
                view.setLoadingProgress(current, size);
            }

            @Override
            public void onPostExecute() {

            }
        });
    }

    @Override
    public void sendPhotoComplete() {

        profileRepository.completeUploadPhotoReport(currentDriver, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {

            }

            @Override
            public void onError(Throwable error) {
                view.showSnackbar(ErrorUtils.getErrorDescription(error));
                   }

            @Override
            public void onSuccess() {
                // The name comes from the profile cached at init; the car description is read
                // fresh from the driver's selected car.
                view.onPhotocontrolComplete(profile.getWorkerFio(),profileRepository.getSelectedCar(currentDriver).getWorkerCarDescr(), currentDriver);
            }

            @Override
            public void onPostExecute() {

            }
        });
    }
}
